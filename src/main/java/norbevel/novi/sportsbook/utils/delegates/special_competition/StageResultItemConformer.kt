/*
 * Display settings that every stage result conformer supplies: three visibility flags, a
 * third-item width, and optional statistics, qualification and rank color.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

interface StageResultItemConformer {
    val competitorRankingVisibility: Boolean
    val secondItemVisibility: Boolean
    val thirdItemVisibility: Boolean
    val thirdItemWidth: Float
    val statisticsData: StatisticsResultsWrapper?
    val isQualified: Boolean?
    val rankStatusColor: String?
}
