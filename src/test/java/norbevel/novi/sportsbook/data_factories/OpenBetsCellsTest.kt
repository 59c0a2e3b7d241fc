/*
 * Checks OpenBetsDataFactory for the user's open-bets list. parseResponseRef, whose sixth callback
 * receives the count, maps each ticket to an OpenBetsCell holding a header, definition rows,
 * footer and bottom info. viewItems flattens the cells behind a title row. pinToggle flips a
 * ticket's pinned state after parsing, and the pinned state shows on rows that were already built.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel
import norbevel.novi.sportsbook.models.userbets.OpenBetsTitleBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsHeaderBinderModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetContextModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutOfferModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.PriceOpenBet
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenBetsCellsTest {

    /**
     * One event context shared by every selection here.
     */
    private val context = BetContextModel(7, "Home - Away", "league", false, false, false, true, false, null, "Match", "2030-01-01T18:00:00+00:00")
    /**
     * One bet instance with the given caption; placed 2.00 and current 2.10 prices are fixed.
     */
    private fun leg(id: String, caption: String) =
        BetInstanceModel(id, 11, 5, "mr", "1", true, false, false, null, "Match result", caption, PriceOpenBet(2.0, "2.00"), PriceOpenBet(2.1, "2.10"), null)
    private fun single(id: String) = SingleOpenBetSelectionModel(id = id, betContext = context, isBanker = false, betInstance = leg(id, "Home"))
    /**
     * Selections keep their given order; the ticket id is the id the bottom info shows.
     */
    private fun ticket(id: String, vararg selections: SelectionModel) = OpenBetsItemModel(
        arrayListOf(*selections), id, null, 1, "2029-12-31T10:15:00+00:00", false,
        OpenBetItemStateModel(CashoutOfferModel(true, true, true)), null, null, null, null, null
    )

    // A single, an accumulator and a bet builder become one cell each: a header, their definition
    // rows (the accumulator's last row marked last, the bet builder's legs in one row), the cash-out
    // button, the footer and the bottom info; the count reaches the callback and the title.
    @Test fun singleAccumulatorAndBetBuilderCells() {
        val factory = OpenBetsDataFactory()
        var count = -1
        val builder = BetBuilderOpenBetSelectionModel(id = "b", betContext = context, isBanker = false,
            betInstances = arrayListOf(leg("l1", "Over 2.5"), leg("l2", "Both score")), placedPrice = null, currentPrice = null)
        val response = OpenBetsResponse(3, mutableListOf(ticket("1", single("s")), ticket("2", single("a1"), single("a2")), ticket("3", builder)))

        val cells = factory.parseResponseRef({}, {}, {}, {}, {}, { count = it })(response) as List<*>

        assertEquals(3, count)
        assertEquals(3, factory.openBetsTitleBinderModel.openBetsCount)
        // Destructuring relies on cells following ticket order.
        val (one, acc, bb) = cells.map { it as OpenBetsCell }
        val singleRow = one.betDefinitions!!.single() as OpenBetsDefinitionBinderModel
        assertEquals(false, singleRow.isInAccumulator)
        val accRows = acc.betDefinitions!!.map { it as OpenBetsDefinitionBinderModel }
        assertEquals(listOf(true, true), accRows.map { it.isInAccumulator })
        // Of the accumulator's two rows only the second is flagged last.
        assertEquals(listOf(false, true), accRows.map { it.isLast })
        val bbRow = bb.betDefinitions!!.single() as OpenBetsBetBuilderBinderModel
        assertEquals(listOf("Over 2.5", "Both score"), bbRow.betBuilderBreakdownList.map { it.legDescription })
        // Margins go on the outer edges only: first leg 4 above and 0 below, last leg 0 above and
        // 4 below.
        assertEquals(listOf(4, 0), bbRow.betBuilderBreakdownList.map { it.topMargin })
        assertEquals(listOf(0, 4), bbRow.betBuilderBreakdownList.map { it.bottomMargin })
        assertEquals(2, acc.header?.definitionCount)
        assertEquals("3", bb.bottomInfo?.idIssued)

        // Expected rows: one title, three headers and three bottom infos, and 4 definition rows (1
        // single + 2 accumulator + 1 row for both builder legs).
        val items = factory.viewItems(mutableListOf())
        assertTrue(items.first() is OpenBetsTitleBinderModel)
        assertEquals(3, items.count { it is OpenBetsHeaderBinderModel })
        assertEquals(3, items.count { it is BetBottomInfoBinderModel })
        assertEquals(4, items.count { it is OpenBetsDefinitionBinderModel || it is OpenBetsBetBuilderBinderModel })
    }

    // Pinning one bet pins its rows only; the other bets' rows stay unpinned.
    @Test fun pinningOneBetPinsOnlyItsRows() {
        val factory = OpenBetsDataFactory()
        // Pins start empty so only the toggle below can pin anything.
        factory.setPinnedOpenBets(mutableListOf())
        val cells = factory.parseResponseRef({}, {}, {}, {}, {}, {})(OpenBetsResponse(2, mutableListOf(ticket("1", single("s")), ticket("2", single("t"))))) as List<*>

        factory.pinToggle()("1")

        // The cells read here were built before the toggle, so the toggle has to reach rows
        // already made.
        val pins = cells.map { cell -> (cell as OpenBetsCell).betDefinitions!!.map { (it as OpenBetsDefinitionBinderModel).isPinned } }
        assertEquals(listOf(listOf(true), listOf(false)), pins)
    }
}
