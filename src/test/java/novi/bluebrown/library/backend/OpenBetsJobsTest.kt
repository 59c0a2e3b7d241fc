package novi.bluebrown.library.backend

import java.math.BigDecimal
import novi.bluebrown.library.account.controllers.SessionController
import novi.bluebrown.library.account.controllers.UpdateFundsController
import novi.bluebrown.library.sportsbook.controllers.SportBookConfigController
import novi.bluebrown.library.sportsbook.controllers.specialCompetition.TeamsStatisticsForTeamsController
import novi.bluebrown.library.sportsbook.controllers.partialCashout.CancelAutoCashoutRulesContoller
import novi.bluebrown.library.sportsbook.controllers.partialCashout.SubmitAutoCashoutRulesController
import novi.bluebrown.library.sportsbook.controllers.userbets.AcknowledgeCashoutBetController
import novi.bluebrown.library.sportsbook.controllers.userbets.QueryCahsoutDelayController
import novi.bluebrown.library.sportsbook.controllers.userbets.SubmitCashoutController
import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.UserOpenBetsControllerRefactor
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashOutModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutDelayedStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Open bets and cash-out through the library's controllers against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OpenBetsJobsTest {

    @get:Rule val rule = BackendRule()
    /**
     * Handed ticket ids in data-file order: index 0 cashes out at once, 1 has a delay, and 2 takes
     * a partial cash-out.
     */
    private lateinit var ticketIds: List<String>

    @Before fun loggedInWithTickets() {
        val account = rule.account("anna", "Secret123", funds = 10.0)
        ticketIds = rule.backend.change { giveTickets(account) }
        rule.login("anna", "Secret123")
        SessionController().run { initRequest("en", false); val r = response.test(); fetchData(); r.awaitFirst() }
    }

    /**
     * The reply is a pair whose first part holds the bets; getOrThrow makes a failed reply throw,
     * and a null list reads as empty.
     */
    private fun openBets(): List<OpenBetsItemModel> = UserOpenBetsControllerRefactor().run {
        initRequest("init_openbets")
        val reply = singleResponse.test()
        fetchData()
        reply.awaitFirst().getOrThrow().first.items.orEmpty()
    }

    private fun funds() = UpdateFundsController().run { val r = response.test(); fetchData(); r.awaitFirst().funds }

    private fun cashOut(ticketId: String, payout: Double) = SubmitCashoutController().run {
        initRequest(ticketId, payout)
        val reply = cashOutResponse.test()
        fetchData()
        reply.awaitFirst().getOrThrow()
    }

    private fun acknowledge(ticketId: String) = AcknowledgeCashoutBetController().run {
        initRequest(ticketId)
        val reply = acknowledgeResponse.test()
        fetchDataWithDelay(0)
        reply.awaitFirst()
    }

    private fun OpenBetsItemModel.offer() = cashoutFinancials!!.payout!!

    /**
     * With prices unchanged the offer is 10 × 0.95 = 9.5. Paying it takes funds from 10.0 to 19.5,
     * and after the acknowledgement the other two tickets remain.
     */
    @Test fun openBetsThenTwoStepCashOutPaysTheOfferAndClosesTheTicket() {
        val bets = openBets()
        assertEquals(3, bets.size)
        val ticket = bets.first { it.ticketId == ticketIds[0] }
        val offer = ticket.offer()
        assertEquals(round(10.0 * 0.95), offer, 0.001)

        val cashed = cashOut(ticket.ticketId!!, offer)
        assertTrue(cashed.state is CashOutModel)
        assertEquals(10.0 + offer, funds(), 0.001)
        acknowledge(ticket.ticketId!!)
        assertEquals(ticketIds.drop(1).toSet(), openBets().map { it.ticketId }.toSet())
    }

    @Test fun delayedCashOutIsQueriedAfterItsDelay() {
        val ticket = openBets().first { it.ticketId == ticketIds[1] }
        val delayed = cashOut(ticket.ticketId!!, ticket.offer()).state as CashoutDelayedStateModel
        assertEquals(10.0, funds(), 0.001)

        val done = QueryCahsoutDelayController().run {
            initRequest(ticket.ticketId)
            val reply = cashOutResponse.test()
            fetchDataWithDelay(delayed.timeLeft)
            reply.awaitFirst().getOrThrow()
        }
        assertTrue(done.state is CashOutModel)
        assertEquals(10.0 + ticket.offer(), funds(), 0.001)
    }

    @Test fun partialCashOutLowersTheStake() {
        val ticket = openBets().first { it.ticketId == ticketIds[2] }
        val part = round(ticket.offer() / 2)
        // The ticket stays open, with the stake it has left and an offer for that.
        val after = cashOut(ticket.ticketId!!, part)
        assertTrue(after.state is OpenBetItemStateModel)
        assertEquals(2.5, after.placedFinancials!!.amount!!, 0.02)
        assertEquals(10.0 + part, funds(), 0.001)
        assertEquals(ticket.offer() - part, after.offer(), 0.02)
    }

    @Test fun autoCashOutRulesAreSetClearedAndFireOnAPriceChange() {
        val ticket = openBets().first { it.ticketId == ticketIds[0] }
        fun rules(upper: Double?, lower: Double?) = SubmitAutoCashoutRulesController().run {
            initRequest(ticket.ticketId!!, upper?.let(BigDecimal::valueOf), lower?.let(BigDecimal::valueOf))
            val r = response.test(); fetchData(); r.awaitFirst()
        }
        // An upper limit at or below the offer is refused, while an upper above and a lower below
        // it are accepted.
        assertTrue(rules(ticket.offer() - 1, null).isFailure)
        assertTrue(rules(ticket.offer() + 1, ticket.offer() - 1).isSuccess)
        assertEquals(ticket.offer() + 1, openBets().first { it.ticketId == ticket.ticketId }.autoCashoutRules!!.upperLimit!!, 0.001)

        CancelAutoCashoutRulesContoller().run {
            initRequest(ticket.ticketId!!); val r = response.test(); fetchData(); assertTrue(r.awaitFirst().isSuccess)
        }
        assertEquals(null, openBets().first { it.ticketId == ticket.ticketId }.autoCashoutRules)

        assertTrue(rules(ticket.offer() + 1, null).isSuccess)
        rule.backend.change { changePrice("9002-O", 1.5) }
        assertTrue(openBets().first { it.ticketId == ticket.ticketId }.state is CashOutModel)
        assertEquals(10.0 + round(10.0 * 1.8 / 1.5 * 0.95), funds(), 0.001)
    }

    /**
     * Rounds half up to cents, e.g. 11.3999 → 1140 → 11.4.
     */
    private fun round(v: Double) = Math.round(v * 100) / 100.0

    /**
     * The config request finishes before the statistics request for event 501, whose captions must
     * come back in this order.
     */
    @Test fun teamStatisticsOfASpecialCompetitionEvent() {
        SportBookConfigController().run { val r = response.test(); fetchData(); r.awaitFirst() }
        val teams = TeamsStatisticsForTeamsController().run {
            initRequest(501)
            val r = response.test()
            fetchData()
            r.awaitFirst().getOrThrow()
        }
        assertEquals(listOf("Athens", "Piraeus"), teams.map { it.caption })
    }
}
