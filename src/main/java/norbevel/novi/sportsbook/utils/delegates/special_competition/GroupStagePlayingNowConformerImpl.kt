/*
 * Holds result-row display settings for a group stage still in play. Ranking is hidden, the second
 * item is shown and the third item's width is 64.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

/**
 * Unlike the completed variant, thirdItemVisibility and rankStatusColor have no defaults, so
 * callers must supply both.
 */
data class GroupStagePlayingNowConformerImpl(
    override val competitorRankingVisibility: Boolean = false,
    override val secondItemVisibility: Boolean = true,
    override val thirdItemVisibility: Boolean,
    override val thirdItemWidth: Float = 64.0f,
    override val statisticsData: StatisticsResultsWrapper? = null,
    override val isQualified: Boolean? = null,
    override val rankStatusColor: String?
): StageResultItemConformer
