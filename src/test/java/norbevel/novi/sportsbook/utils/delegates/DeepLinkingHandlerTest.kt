/*
 * Follows a live-event universal link from a real HomeScreen activity to the live-event page, then
 * checks the bets that page lists. The test logs in through the activity, hands the link string to
 * the route function built by DeepLinkManagerConformerImpl, and waits for the navigation
 * controller to reach livePageEvent. Rows are read by measuring and laying out the page's
 * RecyclerView by hand. Each step then waits with idleUntil on what the rows show or what the
 * backend holds.
 */
package norbevel.novi.sportsbook.utils.delegates

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.activities.idleUntil
import norbevel.novi.sportsbook.activities.logIn
import norbevel.novi.sportsbook.fragments.LiveEventPageFragment
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.EventOpenBetsAccumulatorViewHolder
import norbevel.novi.sportsbook.utils.extensions.currentNavigationFragment
import novi.bluebrown.library.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

/** A universal link reaches its screen: the conformer reads it and DeepLinkingHandler routes it. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkingHandlerTest {

    @get:Rule val rule = BackendRule()

    // From the home screen, the link opens its live-event page, which lists the user's two
    // tickets on the live event 501, not the third one; a tap on the accumulator shows its two
    // selections beside the single's, and a bet's notifications toggle turns its notifications on.
    @Test fun aLiveEventLinkOpensThatEventWithTheUsersBetsOnIt() {
        val account = rule.account("anna", "Secret123", funds = 10.0)
        rule.backend.change { giveTickets(account) }
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        home.logIn("anna")
        idleUntil { home.userViewModel.user?.isAuthenticated == true }

        DeepLinkManagerConformerImpl().universalLinksRouteManager(WeakReference(home))("https://site.test/el/live-event/e501")

        idleUntil { home.findNavController(R.id.nav_host_container).currentDestination?.id == R.id.livePageEvent }
        val page = home.supportFragmentManager.currentNavigationFragment as LiveEventPageFragment
        assertEquals(501, page.requireArguments().getInt("EXTRA_ID"))
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out in a 1080 by 20000 pixel box so all ticket rows are bound as children,
        // not only the first few. It is called afresh each time because rows change as data
        // arrives and after clicks.
        fun rows(): List<View> {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 20000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        fun List<View>.texts(id: Int) = mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }
        // The expected tickets come from the backend itself: those with at least one bet whose
        // event has betContextId 501.
        val onEvent = rule.backend.change { openTickets(account.profileId).filter { t -> t.bets.any { it.event.get("betContextId").asInt == 501 } } }
        idleUntil { rows().texts(R.id.idIssued).toSet() == onEvent.map { it.id }.toSet() }
        // While the accumulator is collapsed, only one prediction caption is on screen, which is
        // the single's selection.
        assertEquals(1, rows().texts(R.id.predictionCaption).size)

        rows().first { list.getChildViewHolder(it) is EventOpenBetsAccumulatorViewHolder }.performClick()
        // Expanding the accumulator adds its two selections to the single's one, giving 1 + 2 = 3
        // captions.
        idleUntil { rows().texts(R.id.predictionCaption).size == 3 }

        rows().first { it.findViewById<View>(R.id.notificationsButton) != null }.findViewById<View>(R.id.notificationsButton).performClick()
        // The first row with a notifications button is tapped; the wait ends once the backend
        // reports exactly one of the event's tickets with notifications on.
        idleUntil { rule.backend.change { onEvent.count { it.notifications } } == 1 }
    }
}
