package norbevel.novi.sportsbook.models.special_competition.stage

import norbevel.novi.sportsbook.R

/**
 * One card of the stage carousel: its header and result rows, its caption (text or resource) and
 * the height it is drawn at (null for a table that grows with its rows).
 */
data class StageBinderModel(
    val stageResult: List<Any>?,
    val stageName: String? = null,
    val maxItemHeight: Float?,
    val isMoreOrLessVisible: Boolean? = null,
    val stagePlaceHolder: Int = R.string.empty,
    val eventId: Int? = null,
    val isLive: Boolean? = null,
    val isOddsVisible: Boolean = false
)

/**
 * The header of a stage card: the market odds or match it shows, the statistics toggle row of a
 * league table, and the caption.
 */
data class StageHeaderBinderModel(
    val isGroupStage: Boolean = false,
    val stageNameAndOdds: Any?,
    val statisticsOptionRow: Any? = null,
    val stageName: String? = null
)

/**
 * The cards of the selected stage, and whether the carousel goes back to its first card.
 */
data class StagesCarouselBinderModel(
    val stages: List<StageBinderModel>?,
    val scrollToStart: Boolean
)
