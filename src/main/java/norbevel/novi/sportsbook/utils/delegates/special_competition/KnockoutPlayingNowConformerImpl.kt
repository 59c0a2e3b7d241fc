/*
 * Defaults for a knockout row still being played: ranking and second item hidden, third width 64,
 * no statistics; third-item visibility, qualification and rank color must be passed.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

data class KnockoutPlayingNowConformerImpl(
    override val competitorRankingVisibility: Boolean = false,
    override val secondItemVisibility: Boolean = false,
    override val thirdItemVisibility: Boolean,
    override val thirdItemWidth: Float = 64f,
    override val statisticsData: StatisticsResultsWrapper? = null,
    override val isQualified: Boolean?,
    override val rankStatusColor: String?
) : StageResultItemConformer
