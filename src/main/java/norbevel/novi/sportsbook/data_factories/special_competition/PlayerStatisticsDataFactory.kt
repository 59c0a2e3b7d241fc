/*
 * Extension functions that map player statistics responses into header and league display models.
 * toHeaderModel treats the first participating team as the professional team and the second as the
 * college team, converts the position code through toPlayerFieldPosition, and hands the compact
 * statistics to toPlayerStatisticsLeagueModel.
 */
package norbevel.novi.sportsbook.data_factories.special_competition

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.special_competition.TeamStatisticsComponent
import norbevel.novi.sportsbook.utils.delegates.PlayersPosition
import norbevel.novi.sportsbook.utils.extensions.isGreaterThan
import norbevel.novi.sportsbook.utils.extensions.roundAndRemoveExtra0

import novi.bluebrown.library.sportsbook.SportsUtils
import novi.bluebrown.library.sportsbook.response.specialCompetition.HeaderStatistics
import novi.bluebrown.library.sportsbook.response.specialCompetition.PlayerStatisticsModel

/**
 * Missing text fields become empty strings, and missing image ids are passed to getImageUrl as -1.
 * An unknown or unmapped position uses R.string.empty, and statistics stay null when the header
 * statistics are missing.
 */
fun PlayerStatisticsModel.toHeaderModel(): PlayerStatisticsHeaderModel {
    return PlayerStatisticsHeaderModel(
        playerName = this.playerCaption ?: "",
        professionalTeamImageId = SportsUtils.getImageUrl(this.participatingTeams?.firstOrNull()?.imageId ?: -1),
        collegeTeamImageId = SportsUtils.getImageUrl(this.participatingTeams?.getOrNull(index = 1)?.imageId ?: -1),
        playerFieldPosition = this.position?.toPlayerFieldPosition()?.first ?: R.string.empty,
        playerAge = this.age?.toString() ?: "",
        jerseyNumber = this.jerseyNumber?.toString() ?: "",
        jerseyFrontColor = this.jerseyColorCode.toJerseyColor(),
        jerseyBackColor = SportsUtils.getImageUrl(this.jerseyBackImageId ?: -1),
        statistics = this.headerCompactStatistics?.toPlayerStatisticsLeagueModel()
    )
}

/**
 * Missing match and minute counts become 0, and a missing stats list becomes an empty list.
 * showPerGame is computed from the league's match count, so every stat in the list shares the same
 * value.
 */
fun HeaderStatistics.toPlayerStatisticsLeagueModel(): PlayerStatisticsLeagueModel {
    return PlayerStatisticsLeagueModel(
        leagueLogo = SportsUtils.getImageUrl(this.competitionHistoryImageId ?: -1),
        leagueName = this.competitionHistoryCaption ?: "",
        leaguePlayedGames = this.matchesPlayed ?: 0,
        leagueMinutesPlayed = this.totalMinutesPlayed ?: 0,
        stats = this.stats?.map {
            // Only the CARDS sysname gets the cards background.
            TeamStatisticsComponent(
                hasCardsBackground = it.sysname == "CARDS",
                categoryName = it.sysname,
                statisticValue = it.value?.roundAndRemoveExtra0() ?: "",
                category = it.descriptionSysname ?: "",
                showPerGame = (this.matchesPlayed ?: 0).isGreaterThan(0),
            )
        } ?: emptyList()
    )
}

/**
 * Looks up a position code in a map that is rebuilt on each call and returns a (singular, plural)
 * string resource pair. The Unknown code and any unlisted code both give null.
 */
fun Int.toPlayerFieldPosition() = mapOf(
    PlayersPosition.Unknown.value to null,
    PlayersPosition.GoalKeeper.value to (R.string.playerPositionGoalkeeper to R.string.playerPositionGoalkeepers),
    PlayersPosition.Defender.value to (R.string.playerPositionDefender to R.string.playerPositionDefenders),
    PlayersPosition.Midfielder.value to (R.string.playerPositionMidfielder to R.string.playerPositionMidfielders),
    PlayersPosition.Attacker.value to (R.string.playerPositionAttacker to R.string.playerPositionAttackers),
)[this]
