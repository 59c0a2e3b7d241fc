package norbevel.novi.sportsbook.models.special_competition

import norbevel.novi.sportsbook.utils.delegates.special_competition.CompetitionStage

/**
 * One stage chip: the stage, its caption resource and whether it is the selected one.
 */
data class ChipBinderModel(
    val stage: CompetitionStage?,
    val stagePlaceHolder: Int?,
    val isSelected: Boolean?
)

/**
 * The stage chips and the position the carousel starts at.
 */
data class ChipsCarouseBinderModel(
    val chips: List<ChipBinderModel>?,
    val startPosition: Int
)
