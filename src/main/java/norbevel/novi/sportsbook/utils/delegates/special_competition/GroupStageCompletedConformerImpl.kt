/*
 * Holds result-row display settings for a completed group stage. Ranking is hidden, the second
 * item is shown and the third item is hidden at width 64.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

/**
 * rankStatusColor has no default, so callers must always pass it, even as null.
 */
data class GroupStageCompletedConformerImpl(
    override val competitorRankingVisibility: Boolean = false,
    override val secondItemVisibility: Boolean = true,
    override val thirdItemVisibility: Boolean = false,
    override val thirdItemWidth: Float = 64.0f,
    override val statisticsData: StatisticsResultsWrapper? = null,
    override val isQualified: Boolean? = null,
    override val rankStatusColor: String?
): StageResultItemConformer
