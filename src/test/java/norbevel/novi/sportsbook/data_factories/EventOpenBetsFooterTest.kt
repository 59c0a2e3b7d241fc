/*
 * Checks the mapper chain behind an event page's footer row. InitOpenBetCellWithHeaderRowMapper
 * makes a cell from a ticket. InitBetFooterButtonsMapper adds footer buttons to it, and
 * AddBetFooterButtonsItemsLambda appends that footer to an item list. One ticket with push and an
 * auto cash-out rule, and one with neither, show the active and plain icons.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.AutoCashOutRules
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutOfferModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventOpenBetsFooterTest {

    /**
     * Only the id, the push flag and the auto cash-out rules vary; the cash-out offer has all
     * three flags true.
     */
    private fun ticket(id: String, push: Boolean?, rules: AutoCashOutRules?) = OpenBetsItemModel(
        null, id, null, null, null, push, OpenBetItemStateModel(CashoutOfferModel(true, true, true)),
        null, null, null, null, rules
    )

    // An open ticket on the event page gets a cell keyed by its id, a footer row showing its
    // notification and auto cash-out state, and that footer is appended to the page's items.
    @Test fun footerRowFollowsTheTicketAndIsAddedToTheItems() {
        // Composes the two mappers; the footer mapper gets an empty callback, and the second
        // element of its result is the cell.
        val steps = InitOpenBetCellWithHeaderRowMapper.let { init ->
            { item: OpenBetsItemModel -> InitBetFooterButtonsMapper {}(init(item)) }
        }
        val (_, on) = steps(ticket("42", true, AutoCashOutRules(10.0, null)))
        val (_, off) = steps(ticket("43", null, null))

        assertEquals("42", on.openBetId)
        assertEquals("42", on.footerButtons?.idIssued)
        assertEquals(R.drawable.ic_bet_notification_active, on.footerButtons?.notificationIcon())
        assertEquals(R.drawable.ic_partial_cashout_active, on.footerButtons?.partialCashoutIcon())
        assertEquals("42", on.footerButtons?.partialCashoutModel?.openBetItemId)
        assertEquals(R.drawable.ic_bet_notification, off.footerButtons?.notificationIcon())
        assertEquals(R.drawable.ic_partial_cashout, off.footerButtons?.partialCashoutIcon())

        val items = mutableListOf<Any>()
        // Takes the cell paired with the target list and appends that very footer instance, as the
        // identity check shows.
        AddBetFooterButtonsItemsLambda(on to items)
        assertEquals(1, items.size)
        assertSame(on.footerButtons, items.single())
    }
}
