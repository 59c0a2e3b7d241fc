package norbevel.novi.sportsbook.activities

import android.content.Intent
import android.view.View
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.data_factories.OpenBetsDataFactory
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.ui.viewmodels.BetSlipActionsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.DailyCouponPageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.FireBaseViewModel
import norbevel.novi.sportsbook.ui.viewmodels.LivePageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PreLivePageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PushViewModel
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.HomeViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.ResetPasswordViewModel
import norbevel.novi.sportsbook.ui.viewmodels.userbets.OpenBetsViewModel
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegate
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegateImpl
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegateImpl
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.account.controllers.resetPassword.ResetPasswordPopPupController
import novi.bluebrown.library.account.controllers.resetPassword.ResetPasswordPostponeController
import novi.bluebrown.library.account.controllers.transition.AcceptTransitionController
import novi.bluebrown.library.account.controllers.transition.PostponeTransitionController
import novi.bluebrown.library.backend.BackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher: its tabs, the Bets tab's login, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @get:Rule val rule = BackendRule()

    @Before fun koin() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        startScreenKoin(app, module {
            viewModel { HomeViewModel(app) }
            viewModel { LivePageViewModel(app) }
            viewModel { PreLivePageViewModel(app) }
            viewModel { DailyCouponPageViewModel(app) }
            viewModel { OpenBetsViewModel(app, Dispatchers.IO) }
            factory { OpenBetsDataFactory() }
            viewModel { PushViewModel(app, app.contentResolver) }
            viewModel { FireBaseViewModel(app, app.contentResolver) }
            viewModel { BetSlipActionsViewModel(app) }
            viewModel { TransitionViewModel(app, AcceptTransitionController(), PostponeTransitionController()) }
            viewModel { ResetPasswordViewModel(app, ResetPasswordPostponeController(), ResetPasswordPopPupController()) }
            single { GA4Analytics(app) }
            single { NoviAnalytics(app) }
            factory<GetStringDelegate> { GetStringDelegateImpl(app) }
            single<GetColorDelegate> { GetColorDelegateImpl(app) }
        })
    }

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
