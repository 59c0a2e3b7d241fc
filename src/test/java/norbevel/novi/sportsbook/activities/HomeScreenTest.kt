package norbevel.novi.sportsbook.activities

import android.content.Intent
import android.view.View
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import norbevel.novi.sportsbook.R
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.backend.BackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher, with the app's Koin module: its tabs, the Bets tab's login, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @get:Rule val rule = BackendRule()

    /** The pop-up queue is shared: a job the screen left running would hold up the next test's. */
    @After fun stop() {
        stopKoin()
        FairJobScheduler.shared.clearAllJobs()
    }

    private fun launch(action: String? = null) =
        Robolectric.buildActivity(HomeScreen::class.java, Intent(RuntimeEnvironment.getApplication(), HomeScreen::class.java).setAction(action))
            .setup().get()

    private fun HomeScreen.tab() = findNavController(R.id.nav_host_container).currentDestination?.id

    @Test fun theLauncherShowsItsTabs() {
        val home = launch()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(
            listOf(R.id.livePage, R.id.preLivePage, R.id.couponPage, R.id.betsPage),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId }
        )
        assertEquals(R.id.livePage, home.tab())
    }

    @Test fun betsAsksForLoginWhenLoggedOut() {
        val home = launch()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.betsPage
        idleUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        assertEquals("norbevel.novi.sportsbook.action.LOGIN", shadowOf(home).nextStartedActivityForResult.intent.action)
        assertEquals(R.id.livePage, home.tab())
    }

    @Test fun aShortcutSelectsItsTab() {
        assertEquals(R.id.preLivePage, launch(HomeScreen.PRE_LIVE).tab())
        assertEquals(R.id.betsPage, launch(HomeScreen.USER_BETS).tab())
        val casino = launch(HomeScreen.CASINO_SHORTCUT)
        val browser = shadowOf(casino).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString == casino.getString(R.string.url_casino_localized))
    }
}
