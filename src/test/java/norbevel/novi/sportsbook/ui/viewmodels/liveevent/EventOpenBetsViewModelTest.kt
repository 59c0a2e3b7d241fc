package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import androidx.lifecycle.MutableLiveData
import norbevel.novi.sportsbook.activities.idleUntil
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsDefinitionBinderModel
import novi.bluebrown.library.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The live-event page's open bets, through the view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventOpenBetsViewModelTest {

    @get:Rule val rule = BackendRule()

    // Of the user's three tickets, the two with a selection in the live event 501 are shown: the
    // single with the event's live score, and the accumulator collapsed under its header.
    @Test fun theEventsOpenBetsAreParsedWithTheirLiveScore() {
        val account = rule.account("anna", "Secret123", funds = 10.0)
        rule.backend.change { giveTickets(account) }
        rule.login("anna", "Secret123")

        val viewModel = GlobalContext.get().get<EventOpenBetsViewModel>()
        val states = MutableLiveData<ViewState>()
        viewModel.setDataStream(states)
        viewModel.fetchDataFor(501)
        // The bets show first as they come, then again once the live data of their games is in.
        var items: List<*> = emptyList<Any>()
        idleUntil {
            items = ((states.value as? ViewState.Loaded)?.result as? List<*>).orEmpty()
            items.filterIsInstance<EventOpenBetsDefinitionBinderModel>().any { it.liveGameConformer.isLive }
        }

        val single = items.filterIsInstance<EventOpenBetsDefinitionBinderModel>().single()
        assertEquals(501, single.betContextId)
        assertEquals("1 - 0", single.liveGameConformer.scoreCaption)
        assertEquals(true, single.liveGameConformer.isLive)
        val accumulator = items.filterIsInstance<EventAccumulatorBinderModel>().single()
        assertEquals(2, accumulator.choices)
        assertEquals(false, accumulator.isExpanded)
    }
}
