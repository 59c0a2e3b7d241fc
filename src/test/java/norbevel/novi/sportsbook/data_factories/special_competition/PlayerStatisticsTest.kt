/*
 * Converts a PlayerStatisticsModel into the header model shown for a player and checks each
 * derived field. The test checks that numbers come out as text, that the colour gets a '#' prefix,
 * and that team image ids end in the team ids. It also checks the competition stats with their
 * flags, and that a copy with position 0 falls back to the empty string resource.
 */
package norbevel.novi.sportsbook.data_factories.special_competition

import norbevel.novi.sportsbook.R
import novi.bluebrown.library.sportsbook.response.specialCompetition.HeaderStatistics
import novi.bluebrown.library.sportsbook.response.specialCompetition.OptaSimpleTeamStatisticsModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.PlayerStatisticsModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.Stat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerStatisticsTest {

    // A midfielder's header: name, age, jersey colour, team images in order, and the competition's
    // stats with the cards stat on its own background and per-game values once games were played.
    @Test fun playerHeaderFromStatistics() {
        val player = PlayerStatisticsModel(
            "J. Doe", listOf(OptaSimpleTeamStatisticsModel(1, "Pro", null, 501), OptaSimpleTeamStatisticsModel(2, "College", null, 502)),
            3, 24, 8, "1A2B3C", null,
            HeaderStatistics(77, "League", 10, 812, listOf(Stat("GOALS", "GOALS_DESC", 4.50), Stat("CARDS", null, 2.0)))
        )

        val header = player.toHeaderModel()

        assertEquals("J. Doe", header.playerName)
        assertEquals(R.string.playerPositionMidfielder, header.playerFieldPosition)
        assertEquals("24", header.playerAge)
        assertEquals("8", header.jerseyNumber)
        assertEquals("#1A2B3C", header.jerseyFrontColor)
        // Only the endings are compared: 501 belongs to the first team entry and 502 to the
        // second, matching the professional and college images.
        assertTrue(header.professionalTeamImageId.endsWith("/501") && header.collegeTeamImageId.endsWith("/502"))
        val league = header.statistics!!
        assertEquals("League" to 10, league.leagueName to league.leaguePlayedGames)
        // The values 4.50 and 2.0 are expected as "4.5" and "2", so trailing zeros and a zero
        // fraction are dropped.
        assertEquals(listOf("4.5", "2"), league.stats.map { it.statisticValue })
        // Only the CARDS stat gets the cards background. The stat with a null description is the
        // second one.
        assertEquals(listOf(false, true), league.stats.map { it.hasCardsBackground })
        assertTrue(league.stats.all { it.showPerGame })
        // The copy changes only the position, so every other field matches the header checked
        // above.
        assertEquals(R.string.empty, player.copy(position = 0).toHeaderModel().playerFieldPosition)
    }
}
