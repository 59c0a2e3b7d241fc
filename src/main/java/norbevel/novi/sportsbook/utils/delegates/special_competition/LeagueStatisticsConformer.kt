package norbevel.novi.sportsbook.utils.delegates.special_competition

import norbevel.novi.sportsbook.utils.extensions.roundAndRemoveExtra0
import novi.bluebrown.library.sportsbook.response.CompetitionTeam

/**
 * The statistics columns of a league table: whether they are shown, and a row's values (none for
 * the header).
 */
data class StatisticsResultsWrapper(
    val isStatisticsVisible: Boolean,
    val values: List<String>? = null
)

/**
 * Shows or hides the statistics columns of a league table; the header's toggle flips them.
 */
interface LeagueStatisticsConformer {
    fun toggleStatistics()
    fun getStatisticsHeader(): StatisticsResultsWrapper
    fun getStatisticsResults(team: CompetitionTeam): StatisticsResultsWrapper?
}

class LeagueStatisticsConformerImpl : LeagueStatisticsConformer {

    private var isStatisticsVisible = false

    override fun toggleStatistics() {
        isStatisticsVisible = !isStatisticsVisible
    }

    override fun getStatisticsHeader(): StatisticsResultsWrapper = StatisticsResultsWrapper(isStatisticsVisible)

    override fun getStatisticsResults(team: CompetitionTeam): StatisticsResultsWrapper? =
        StatisticsResultsWrapper(isStatisticsVisible, team.stats?.map { it.value.roundAndRemoveExtra0() ?: "" })
}
