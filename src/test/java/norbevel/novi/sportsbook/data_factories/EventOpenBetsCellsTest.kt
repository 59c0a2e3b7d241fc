/*
 * Checks EventOpenBetsDataFactory, which turns an OpenBetsResponse into the event page's open-bet
 * rows. Each test feeds a response through the curried parseResponse, whose seventh callback
 * receives the bet count, and reads rows from the curried getViewItems. Changing a header means
 * toggling its expand state by ticket id and then reparsing the response the factory kept in
 * previousOpenModel, so the rows are rebuilt under the new state. The rebet check looks the ticket
 * up by id and maps it to cell info.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsDefinitionBinderModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetContextModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutOfferModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.PriceOpenBet
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventOpenBetsCellsTest {

    /**
     * Builds a single selection on event number context with the given prediction caption; placed
     * 2.00 and current 2.10 prices are fixed.
     */
    private fun single(id: String, context: Int, caption: String) = SingleOpenBetSelectionModel(
        id = id, isBanker = false,
        betContext = BetContextModel(context, "Home - Away $context", "SOCCER", false, false, false, true, false, null, "Match", "2026-12-20T18:00:00+00:00"),
        betInstance = BetInstanceModel("bi-$id", 1, 1, "MRES", "1", true, false, false, null, "Match result", caption,
            PriceOpenBet(2.0, "2.00"), PriceOpenBet(2.1, "2.10"), null)
    )

    /**
     * A two-leg ticket on events 7 and 8 (Home, Draw) with all three cash-out flags true, placed
     * at 4.00 and now at 4.20; arguments follow the model's constructor order.
     */
    private fun accumulator(ticketId: String) = OpenBetsItemModel(
        arrayListOf(single("a", 7, "Home"), single("b", 8, "Draw")), ticketId, null, 1, "2026-12-15T20:00:00+00:00", false,
        OpenBetItemStateModel(CashoutOfferModel(true, true, true)), null, null, PriceOpenBet(4.0, "4.00"), PriceOpenBet(4.2, "4.20"), null
    )

    // An accumulator on the event page starts collapsed (no selection rows); expanding it shows its
    // two selections, and rebet reports the ticket with its two selections.
    @Test fun accumulatorCellsExpandAndRebet() {
        val factory = EventOpenBetsDataFactory()
        // Starting at -1 makes the count check fail if the callback never runs.
        var count = -1
        factory.parseResponse({}, {}, {}, {}, {}, {}, { count = it })(OpenBetsResponse(1, mutableListOf(accumulator("T1"))))

        val collapsed = factory.getViewItems()(mutableListOf())
        assertEquals(1, count)
        val header = collapsed.filterIsInstance<EventAccumulatorBinderModel>().single()
        assertEquals("T1", header.id)
        // choices counts the ticket's two selections.
        assertEquals(2, header.choices)
        assertFalse(header.isExpanded)
        assertTrue(collapsed.none { it is EventOpenBetsDefinitionBinderModel })

        factory.accumulatorExpandStateToggle()("T1")
        // Reparsing applies the toggle to freshly built rows; the !! fails if the factory kept no
        // previous response.
        factory.parseResponse({}, {}, {}, {}, {}, {}, {})(factory.previousOpenModel!!)
        val expanded = factory.getViewItems()(mutableListOf())
        assertTrue(expanded.filterIsInstance<EventAccumulatorBinderModel>().single().isExpanded)
        // Rows come out in selection order, so Home precedes Draw.
        assertEquals(listOf("Home", "Draw"), expanded.filterIsInstance<EventOpenBetsDefinitionBinderModel>().map { it.predictionCaption })

        // The !! fails if no open bet with id T1 is found.
        val rebet = factory.getOpenBetsCellInfoForRebet()(factory.getSelectedOpenBet()("T1")!!)
        assertEquals("T1", rebet.ticketId)
        assertEquals(2, rebet.totalSelections)
        assertFalse(rebet.isPossibleToReBet)
    }

    // A bet builder combo starts expanded, so the first tap on its header collapses it.
    @Test fun firstTapCollapsesABetBuilderCombo() {
        val factory = EventOpenBetsDataFactory()
        // Event 9 is shared by the builder and its single leg, giving a combo of one builder plus
        // a single on event 8.
        val context = BetContextModel(9, "Home - Away 9", "SOCCER", false, false, false, true, false, null, "Match", "2026-12-20T18:00:00+00:00")
        val builder = BetBuilderOpenBetSelectionModel(id = "bb", betContext = context, isBanker = false,
            betInstances = arrayListOf(single("c", 9, "Over 2.5").betInstance!!), placedPrice = null, currentPrice = null)
        // copy keeps the accumulator ticket's other fields and swaps only its selections.
        val combo = accumulator("C1").copy(selections = arrayListOf(builder, single("d", 8, "Draw")))
        factory.parseResponse({}, {}, {}, {}, {}, {}, {})(OpenBetsResponse(1, mutableListOf(combo)))
        assertTrue(factory.getViewItems()(mutableListOf()).filterIsInstance<EventAccumulatorBinderModel>().single().isExpanded)

        // The toggle flips the starting expanded state, so one tap ends collapsed.
        factory.accumulatorExpandStateToggle()("C1")
        factory.parseResponse({}, {}, {}, {}, {}, {}, {})(factory.previousOpenModel!!)

        assertFalse(factory.getViewItems()(mutableListOf()).filterIsInstance<EventAccumulatorBinderModel>().single().isExpanded)
    }
}
