/*
 * Defaults for a completed knockout row: second item shown, ranking and third item hidden, third
 * width 64, no statistics.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

/**
 * Callers must pass isQualified and rankStatusColor; every other field keeps its default unless
 * overridden by name.
 */
data class KnockoutCompletedConformerImpl(
    override val competitorRankingVisibility: Boolean = false,
    override val secondItemVisibility: Boolean = true,
    override val thirdItemVisibility: Boolean = false,
    override val thirdItemWidth: Float = 64f,
    override val statisticsData: StatisticsResultsWrapper? = null,
    override val isQualified: Boolean?,
    override val rankStatusColor: String?
) : StageResultItemConformer
