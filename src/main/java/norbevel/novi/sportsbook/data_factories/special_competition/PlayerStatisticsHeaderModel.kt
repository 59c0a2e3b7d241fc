package norbevel.novi.sportsbook.data_factories.special_competition

import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsComponent

/**
 * The header of a player's statistics: name, team images, position, age, jersey and the totals of
 * the competition.
 */
data class PlayerStatisticsHeaderModel(
    val playerName: String,
    val professionalTeamImageId: String,
    val collegeTeamImageId: String,
    val playerFieldPosition: Int,
    val playerAge: String,
    val jerseyNumber: String,
    val jerseyFrontColor: String,
    val jerseyBackColor: String,
    val statistics: PlayerStatisticsLeagueModel?
)

/** A player's games, minutes and statistics in one competition. */
data class PlayerStatisticsLeagueModel(
    val leagueLogo: String,
    val leagueName: String,
    val leaguePlayedGames: Int,
    val leagueMinutesPlayed: Int,
    val stats: List<TeamStatisticsComponent>
)
