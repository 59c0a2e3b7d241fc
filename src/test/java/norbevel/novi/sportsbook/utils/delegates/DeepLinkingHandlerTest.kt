package norbevel.novi.sportsbook.utils.delegates

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.activities.idleUntil
import norbevel.novi.sportsbook.fragments.LiveEventPageFragment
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
    // tickets on the live event 501, not the third one.
    @Test fun aLiveEventLinkOpensThatEventWithTheUsersBetsOnIt() {
        val account = rule.account("anna", "Secret123", funds = 10.0)
        rule.backend.change { giveTickets(account) }
        rule.login("anna", "Secret123")
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()

        DeepLinkManagerConformerImpl().universalLinksRouteManager(WeakReference(home))("https://site.test/el/live-event/e501")

        idleUntil { home.findNavController(R.id.nav_host_container).currentDestination?.id == R.id.livePageEvent }
        val page = home.supportFragmentManager.currentNavigationFragment as LiveEventPageFragment
        assertEquals(501, page.requireArguments().getInt("EXTRA_ID"))
        idleUntil { page.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
    }
}
