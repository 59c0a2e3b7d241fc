/*
 * Feeds a hand-built layout response through CasinoDataFactory.handleLayouts and checks the lobby
 * rows it returns. handleLayouts first takes extra games per category, a current index per
 * category and the favourite sysnames, then returns a function that is applied to the response.
 * The test checks row order, game order and flags, the trailing loader item, and how a large-win
 * row splits off its header game.
 */
package norbevel.novi.sportsbook.data_factories.casino

import norbevel.novi.sportsbook.models.casino.models.CasinoLoadingGameModel
import norbevel.novi.sportsbook.models.casino.models.GameModel
import norbevel.novi.sportsbook.models.casino.models.LargeWinModel
import novi.bluebrown.library.casino.models.CasinoGames
import novi.bluebrown.library.casino.models.LayoutCategory
import novi.bluebrown.library.casino.response.CasinoLayoutGamesResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CasinoDataFactoryTest {

    /**
     * The caption is the sysname upper-cased. isExclusive stays null unless it is given, so game
     * b's expected exclusiveTitle of false to false shows how a null flag is read.
     */
    private fun game(name: String, exclusive: Boolean? = null) =
        CasinoGames().apply { sysname = name; caption = name.uppercase(); isExclusive = exclusive }

    // Lobby rows: favourites are skipped; a first-large row highlights its first game, marks
    // exclusives, favourites and cached games, and ends with a loader while games remain; a
    // large-win row takes its first game as its header.
    @Test fun lobbyRowsFromLayouts() {
        val response = CasinoLayoutGamesResponse(listOf(
            LayoutCategory("favorites", games = listOf(game("f"))),
            LayoutCategory("top", "Top", "ONE_ROW_FIRST_LARGE", totalGames = 5,
                games = listOf(game("a", exclusive = true), game("b"))),
            LayoutCategory("wins", "Wins", "LARGE_WIN", totalGames = 2, games = listOf(game("w1"), game("w2"))),
        ))
        // Game c is added to "top" after the response's a and b, index 3 becomes that row's
        // currentIndex, and b is the only favourite. None of these maps names "wins".
        val rows = CasinoDataFactory().handleLayouts(mapOf("top" to setOf(game("c"))), mapOf("top" to 3), setOf("b"))
            .invoke(response)

        assertEquals(listOf("top", "wins"), rows.map { it.syname })
        val top = rows[0]
        assertEquals(1, top.rowCount)
        assertEquals(3, top.currentIndex)
        // totalGames is 5 but only three games are known (a, b, c), so games remain, the row is
        // not at its end, and it ends with a loader.
        assertEquals(false, top.isEndOfGames)
        val games = top.games!!.filterIsInstance<GameModel>()
        assertEquals(listOf("a", "b", "c"), games.map { it.sysname })
        assertEquals(listOf(true, false, false), games.map { it.isHighlight })
        assertEquals(listOf(true to true, false to false), games.take(2).map { it.exclusiveTitle })
        assertEquals(listOf(false, true, false), games.map { it.isFavourite })
        assertEquals(CasinoLoadingGameModel::class, top.games!!.last()::class)
        assertEquals("top", top.casinoCategoryLogsDataModel.categoryId)

        val wins = rows[1]
        assertEquals("w1", wins.largeWinsLayoutModel?.sysname)
        // w1 was taken as the header, so only w2 stays in the row's games.
        assertEquals(listOf("w2"), wins.games!!.map { (it as LargeWinModel).sysname })
    }
}
