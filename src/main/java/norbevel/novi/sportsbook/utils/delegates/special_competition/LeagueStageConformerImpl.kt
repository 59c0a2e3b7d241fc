/*
 * Defaults for a league-stage row: ranking shown, second item hidden, third width 104,
 * qualification null.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

/**
 * Statistics, third-item visibility and rank color have no default here and must be passed.
 */
data class LeagueStageConformerImpl(
    override val competitorRankingVisibility: Boolean = true,
    override val secondItemVisibility: Boolean = false,
    override val thirdItemVisibility: Boolean,
    override val thirdItemWidth: Float = 104f,
    override val statisticsData: StatisticsResultsWrapper?,
    override val isQualified: Boolean? = null,
    override val rankStatusColor: String?
) : StageResultItemConformer
