/*
 * Exercises SpecialCompetitionStagesConformerImpl with two stages: a semi-final knockout stage
 * holding one decided match, and a regular-season league stage with ten teams. Each test calls
 * setStageInfo first and then reads cards from configureStage. Chip selection and the show-more
 * switch are state kept in the conformer, so later configureStage calls reflect them.
 * homeAwayTeamsUpdater is checked on its own, as a function that fills a row list with odds for a
 * match.
 */
package norbevel.novi.sportsbook.utils.delegates.special_competition

import norbevel.novi.sportsbook.models.special_competition.stage.CompetitionStageResultBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.StageHeaderBinderModel
import novi.bluebrown.library.sportsbook.internal.models.BetItem
import novi.bluebrown.library.sportsbook.internal.models.EventsMarketOddsModel
import novi.bluebrown.library.sportsbook.response.CompetitionTeam
import novi.bluebrown.library.sportsbook.response.CompetitionTeamActual
import novi.bluebrown.library.sportsbook.response.HomeAwayTeam
import novi.bluebrown.library.sportsbook.response.RankingStatus
import novi.bluebrown.library.sportsbook.response.Stage
import novi.bluebrown.library.sportsbook.response.StageItem
import novi.bluebrown.library.sportsbook.response.StageItemActual
import novi.bluebrown.library.sportsbook.response.StageItemLeague
import novi.bluebrown.library.sportsbook.response.TeamRanking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpecialCompetitionStagesConformerImplTest {

    /**
     * The id fills both numeric slots of the team and the TeamRanking, so the first row's rank of
     * 1 comes from team(1); all teams share one ranking status.
     */
    private fun team(id: Int) = CompetitionTeam(id, "Team $id", id, null, null, TeamRanking(id, RankingStatus("1xsyqokuvcgxzkrp50fdv6efh")), null)

    /**
     * Holds a single match item, event 77, so configureStage gives one card for this stage when
     * its chip is chosen.
     */
    private val knockout = Stage(
        "SEMI_FINALS", "QUALIFY", false,
        listOf(StageItemActual(StageItem.MATCH_ACTUAL, "SF1", 77, 2,
            HomeAwayTeam(CompetitionTeamActual(1, "Home", 1, null)), HomeAwayTeam(CompetitionTeamActual(2, "Away", 2, null))))
    )
    /**
     * Ten teams, two more than the collapsed table shows, so the show-more switch has something to
     * reveal.
     */
    private val league = Stage("REGULAR_SEASON", "WINNER", true,
        listOf(StageItemLeague(StageItem.LEAGUE, 5, null, (1..10).map { team(it) })))

    // A league table starts at its 8 first rows (with the show-more switch), and "show all" lists
    // every team; each row carries its rank and the colour of its ranking status.
    @Test fun leagueStageBuildsHeaderAndCollapsibleRows() {
        val conformer = SpecialCompetitionStagesConformerImpl()
        val stages = listOf(knockout, league)
        conformer.setStageInfo(stages)

        val chips = conformer.configureChips(stages)
        // startPosition 1 points at the league, the second stage in the list.
        assertEquals(1, chips.startPosition)

        val card = conformer.configureStage(null, stages, null)!!.stages!!.single()
        assertEquals(true, card.isMoreOrLessVisible)
        // Nine rows: one header plus the first eight of the ten teams.
        assertEquals(9, card.stageResult!!.size)
        assert(card.stageResult!![0] is StageHeaderBinderModel)
        val first = card.stageResult!![1] as CompetitionStageResultBinderModel
        assertEquals("1", first.stageResultRanking)
        assertEquals("#0230F6", first.stageResultConformer?.rankStatusColor)

        // Passing false here switches the table to show all rows.
        conformer.handleShowMoreLessClick(false)
        val expanded = conformer.configureStage(null, stages, null)!!
        assertEquals(true, expanded.scrollToStart)
        // After show all, there are eleven rows: the header plus all ten teams.
        assertEquals(11, expanded.stages!!.single().stageResult!!.size)
    }

    // A decided knockout match gives a header, then the home and away rows with their odds; the
    // result (2: the away side) marks who went through.
    @Test fun knockoutMatchBuildsHomeAndAwayRows() {
        val conformer = SpecialCompetitionStagesConformerImpl()
        val stages = listOf(knockout, league)
        conformer.setStageInfo(stages)
        // Selecting the semi-final chip makes the next configureStage call build the knockout
        // stage instead of the league.
        conformer.chipSelected(CompetitionStage.SEMI_FINALS)

        val card = conformer.configureStage(null, stages, null)!!.stages!!.single()
        assertEquals(77, card.eventId)
        assertEquals(false, card.isOddsVisible)
        val rows = card.stageResult!!
        // Three rows: a header, then home, then away.
        assertEquals(3, rows.size)
        val home = rows[1] as CompetitionStageResultBinderModel
        val away = rows[2] as CompetitionStageResultBinderModel
        assertEquals("Home", home.stageResultCompetitor)
        assertEquals(false, home.stageResultConformer?.isQualified)
        assertEquals(true, away.stageResultConformer?.isQualified)

        val rowsWithOdds = mutableListOf<Any>()
        // The updater returns a function of the row list. Given odds for codes 1 and 2 and
        // starting from an empty list, it leaves the bet item with code 2 on the row at index 1.
        homeAwayTeamsUpdater(EventsMarketOddsModel("QUALIFY", listOf(BetItem("1", "1.50"), BetItem("2", "2.40"))),
            knockout.items!!.single() as StageItemActual)(rowsWithOdds)
        assertEquals("2", (rowsWithOdds[1] as CompetitionStageResultBinderModel).betItemModel?.betItem?.code)
    }
}
