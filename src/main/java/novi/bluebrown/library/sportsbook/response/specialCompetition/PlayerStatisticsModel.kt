package novi.bluebrown.library.sportsbook.response.specialCompetition

/**
 * A player's card in a special competition: name, teams (professional first, college second),
 * position code, jersey and the compact statistics of the competition.
 */
data class PlayerStatisticsModel(
    val playerCaption: String?,
    val participatingTeams: List<OptaSimpleTeamStatisticsModel>?,
    val position: Int?,
    val age: Int?,
    val jerseyNumber: Int?,
    val jerseyColorCode: String?,
    val jerseyBackImageId: Int?,
    val headerCompactStatistics: HeaderStatistics?
)
