package norbevel.novi.sportsbook.activities

import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.findNavController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationBonusModelWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationStepFiveViewItem
import norbevel.novi.sportsbook.models.enums.UserState
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModelWelcomeBonusFF
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.storage.ConsulConfigurationStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.str
import java.time.Duration

/**
 * Registration, with the app's Koin module and the gov.gr and welcome-bonus flags on: the gov.gr
 * sign-in fills the single-step form; a user who still has the bonus step lands on step five,
 * whose submit takes the bonus and opens the deposit.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    @get:Rule val rule = BackendRule()

    @Before fun flags() {
        // The reply reaches the fetch through the main thread, so its looper runs meanwhile.
        val flags = CoroutineScope(Dispatchers.IO).async { ConsulConfigurationStorage.shared.featureFlagsAsync.first() }
        idleUntil { flags.isCompleted }
        ShadowChoreographer.setPaused(true)
    }

    @After fun stop() {
        stopKoin()
        NoviAccountStorage.shared.userSession = null
        NoviAccountStorage.shared.userState = null
    }

    @Test fun theGovSignInFillsTheSingleStepFormWithItsDetails() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.main_content)
        assertEquals(R.id.registrationGovFragment, navController.currentDestination?.id)

        // The gov.gr card's tap.
        GlobalContext.get().get<RegistrationGovPipeLines>().goToGovWebView.postValue(true)
        idleUntil(Duration.ofMillis(50)) { activity.findViewById<WebView>(R.id.webViewGov) != null }
        // Let the page's entering transition end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val webView = activity.findViewById<WebView>(R.id.webViewGov)
        val signInPage = shadowOf(webView).lastLoadedUrl
        assertTrue(signInPage, signInPage.contains("account-api/govgr-authorize?state="))

        // gov.gr signs the user in, knowing their details, and sends the browser back to the callback.
        val redirect = (java.net.URL(signInPage).openConnection() as java.net.HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        rule.backend.change {
            sessions.values.single { it.govState != null }.registration.apply {
                addProperty("mobileNumber", "6912345678")
                addProperty("email", "eleni@example.org")
            }
        }
        shadowOf(webView).webViewClient.onPageFinished(webView, redirect)

        idleUntil(Duration.ofMillis(50)) { activity.findViewById<EditText>(R.id.mobileNumberInput) != null }
        assertEquals(R.id.nav_graph_register_single, navController.graph.id)
        assertEquals(R.id.registerFragmentStepOne, navController.currentDestination?.id)
        assertEquals("6912345678", activity.findViewById<EditText>(R.id.mobileNumberInput).text.toString())
        assertEquals("eleni@example.org", activity.findViewById<EditText>(R.id.emailInput).text.toString())
        assertTrue(rule.backend.state.sessions.values.any { it.registration.str("govCode") == redirect.substringAfter("code=") })
    }

    // gov.gr refuses the sign-in: its callback brings the user back to the landing page.
    @Test fun aRefusedGovCodeReturnsToTheLanding() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.main_content)
        GlobalContext.get().get<RegistrationGovPipeLines>().goToGovWebView.postValue(true)
        idleUntil(Duration.ofMillis(50)) { activity.findViewById<WebView>(R.id.webViewGov) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val webView = activity.findViewById<WebView>(R.id.webViewGov)
        val state = shadowOf(webView).lastLoadedUrl.substringAfter("state=")
        shadowOf(webView).webViewClient.onPageFinished(webView, "${rule.backend.url}account-api/govgr-callback?state=$state&code=refused")
        idleUntil(Duration.ofMillis(50)) { navController.currentDestination?.id == R.id.registrationGovFragment }
    }

    @Test fun aBonusUserLandsOnStepFiveWhoseSubmitTakesTheBonusAndOpensTheDeposit() {
        rule.account("nikos", "Secret123")
        NoviAccountStorage.shared.userSession = rule.login("nikos", "Secret123").session
        NoviAccountStorage.shared.userState = UserState.Bonus.userState
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        idleUntil(Duration.ofMillis(50)) { activity.findNavController(R.id.main_content).currentDestination?.id == R.id.registerFragmentStepFive }

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        idleUntil(Duration.ofMillis(50)) { host.childFragmentManager.primaryNavigationFragment != null }
        val viewModel = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[RegisterStepFiveViewModelWelcomeBonusFF::class.java]
        fun bonus() = ((viewModel.viewState.value as? ViewState.Loaded)?.result as? RegistrationStepFiveViewItem)
            ?.items?.filterIsInstance<RegistrationBonusModelWelcomeBonusFF>()?.firstOrNull()
        idleUntil(Duration.ofMillis(50)) { bonus() != null }
        assertEquals(listOf("SPORTS_WB", "CASINO_WB"), bonus()!!.items.map { it.sysname })

        // The step's button.
        GlobalContext.get().get<RegistrationStepFivePipeLines>().registrationProceed.postValue(true)
        idleUntil(Duration.ofMillis(50)) { shadowOf(activity).peekNextStartedActivity() != null }
        val account = shadowOf(activity).nextStartedActivity
        assertEquals("norbevel.novi.sportsbook.action.ACCOUNT", account.action)
        assertEquals("Deposit", account.getStringExtra("MENU_TYPE"))
        assertTrue(activity.isFinishing)
        assertEquals("wb-sports", rule.backend.account("nikos").welcomeBonusId)
    }
}
