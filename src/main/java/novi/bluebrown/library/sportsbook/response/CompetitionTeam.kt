package novi.bluebrown.library.sportsbook.response

import novi.bluebrown.library.sportsbook.response.specialCompetition.Stat

/**
 * A team's row in a group or league table: its statistics (POINTS...), ranking, the bet code of
 * its selection in the stage's market and its latest matches.
 */
data class CompetitionTeam(
    val teamId: Int?,
    val caption: String?,
    val imageId: Int?,
    val betCode: String?,
    val stats: List<Stat>?,
    val totalRanking: TeamRanking?,
    val formMatches: List<StageItemActual>?
)

/**
 * A team in a knockout match, with its statistics in the match (GOALS...).
 */
data class CompetitionTeamActual(
    val teamId: Int?,
    val caption: String?,
    val imageId: Int?,
    val stats: List<Stat>?
)

/**
 * One side of a knockout match; team is null while the side is not decided.
 */
data class HomeAwayTeam(
    val team: CompetitionTeamActual?
)

data class TeamRanking(
    val rank: Int?,
    val rankStatus: RankingStatus?
)

data class RankingStatus(
    val id: String?
)
