/*
 * Drives the open-bets view model end to end against the backend that BackendRule starts. An
 * account gets three tickets and logs in, and a session fetch runs before the view model is taken
 * from Koin. Results arrive as ViewState.Loaded values on a MutableLiveData that the test hands to
 * the view model, so every check polls with await, which idles the main looper between tries.
 * Cash-out states live in the CashoutManager singleton and the fetched-once flag lives in
 * NoviAccountStorage, both shared across tests, so stop resets them after each run.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCashoutButtonBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsHeaderBinderModel
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.SessionController
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.backend.awaitFirst
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Open bets through the view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OpenBetsViewModelTest {

    @get:Rule val rule = BackendRule()

    /**
     * Runs after every test, so the next test in the same JVM does not start with this one's
     * cached cash-out states or its fetched-once flag.
     */
    @After fun stop() {
        NoviAccountStorage.shared.hasFetchedOnceUserBets = false
        CashoutManager.clearCache()
    }

    /**
     * Polls value up to 1000 times, idling the main looper and sleeping 10 ms between tries. The
     * first non-null result is returned; if every try gives null, it throws an AssertionError
     * after roughly ten seconds plus idle time.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(1000) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    // The list loads the player's three tickets; the first click on a ticket's cash-out button asks
    // for confirmation, the second cashes it out, the ticket shows cashed out and is acknowledged.
    @Test fun loadsOpenBetsThenCashesOneOutInTwoSteps() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        val account = rule.account("anna", "Secret123", funds = 10.0)
        val ticketIds = rule.backend.change { giveTickets(account) }
        rule.login("anna", "Secret123")
        // Fetches the session once after login, so the stored session reflects the player. The
        // observer is attached before fetchData so the reply is not missed.
        SessionController().run { initRequest("en", false); val r = response.test(); fetchData(); r.awaitFirst() }
        val viewModel = GlobalContext.get().get<OpenBetsViewModel>()
        val states = MutableLiveData<ViewState>()
        viewModel.setDataStream(states)

        viewModel.fetchData(false, "init_openbets")
        // takeIf keeps polling while there is no Loaded list or the list has one item or fewer.
        val items = await { ((states.value as? ViewState.Loaded)?.result as? List<*>)?.takeIf { it.size > 1 } }

        assertEquals(ticketIds.toSet(), items.filterIsInstance<OpenBetsHeaderBinderModel>().map { it.id }.toSet())
        val button = items.filterIsInstance<OpenBetsCashoutButtonBinderModel>()
            .mapNotNull { it.cashoutButtonConformer }.first { it.id == ticketIds[0] }
        button.buttonClickListener().onClick(View(app))
        // The first click only moves this ticket to CONFIRMATION in the shared state map; nothing
        // is cashed out yet.
        assertEquals(CashoutStates.CONFIRMATION, CashoutManager.subjectCashOutStates.value[ticketIds[0]])

        // The button value still holds the state it was built with, so a copy set to CONFIRMATION
        // is clicked to take the second step, which asks the backend to cash out.
        button.copy(state = CashoutStates.CONFIRMATION).buttonClickListener().onClick(View(app))
        // The three waits check the outcome in turn: the view model's last list marks the ticket
        // as Cashout, the shared state reaches DONE, and the backend no longer lists the ticket
        // among the account's open tickets.
        await { viewModel.dataFactory.previousOpenModelRef?.items?.find { it.ticketId == ticketIds[0] && it.state.type == OpenBetsItemState.Cashout } }
        await { CashoutManager.subjectCashOutStates.value[ticketIds[0]]?.takeIf { it == CashoutStates.DONE } }
        await { rule.backend.change { openTickets(account.profileId).none { it.id == ticketIds[0] } }.takeIf { it } }
    }
}
