/*
 * Exercises RegistrationActivity under Robolectric against the backend that BackendRule serves,
 * with the feature flags fetched before each test and frames tied to the paused clock. The screen
 * is reached either directly or through HomeScreen's Register menu item, and taps are mostly
 * played by posting to the pipelines that Koin's GlobalContext holds, not by touching views. Each
 * step waits with idleUntil, usually moving 50 ms at a time, until the navigation destination, a
 * started intent or the view model's state shows the result. The checks then read the backend's
 * recorded accounts and sessions. After each test, Koin is stopped and the shared session and user
 * state are cleared.
 */
package norbevel.novi.sportsbook.activities

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.findNavController
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.models.LimitTimeSelectionOptions
import norbevel.novi.sportsbook.fragments.registration.models.LimitType
import norbevel.novi.sportsbook.fragments.registration.models.LimitTypeModelList
import norbevel.novi.sportsbook.fragments.registration.models.OptionLimitTimeSelection
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationBonusModelWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines
import norbevel.novi.sportsbook.fragments.registration.view_factory.ClickableTermsAction
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationGovViewFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationStepFiveViewItem
import norbevel.novi.sportsbook.models.enums.UserState
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModelWelcomeBonusFF
import norbevel.novi.sportsbook.ui.views.RegisterLimitView
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.AccountConfigController
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.backend.awaitFirst
import novi.bluebrown.library.storage.ConsulConfigurationStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Registration, with the app's Koin module and the gov.gr and welcome-bonus flags on: the landing's
 * terms text opens the terms page; the gov.gr sign-in fills the single-step form; from the launcher, the form makes the account and goes on to
 * step five, or shows the server's field errors; a user who still has the bonus step lands on step
 * five, whose submit takes the bonus and opens the deposit.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    @get:Rule val rule = BackendRule()

    @Before fun flags() {
        // The reply reaches the fetch through the main thread, so its looper runs meanwhile.
        val flags = CoroutineScope(Dispatchers.IO).async { ConsulConfigurationStorage.shared.featureFlagsAsync.first() }
        // The async job ends once the first flags value arrives, so every test starts with the
        // flags already loaded.
        idleUntil { flags.isCompleted }
        // Paused only after the fetch, so from here on frames advance only as the clock moves.
        ShadowChoreographer.setPaused(true)
    }

    @After fun stop() {
        // Koin and NoviAccountStorage.shared outlive a test: stopping Koin lets the next
        // application start it again, and clearing the session and state keeps one test's login
        // out of the next.
        stopKoin()
        NoviAccountStorage.shared.userSession = null
        NoviAccountStorage.shared.userState = null
    }

    /** The account pages' addresses, which the app fetches with the login. */
    private fun fetchAccountPages() = AccountConfigController().run {
        // The test observer is attached before the request is made, so the reply that fetchData
        // produces is caught; the reply's first value is the function's result.
        val reply = response.test()
        initRequest(null)
        fetchData()
        reply.awaitFirst()
    }

    // A guest's fresh start asks for the configuration, which names the terms page.
    @Test fun theLandingsTermsTextOpensTheTermsPageAfterAGuestsStart() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.action_user_register)
        // Built from the intent that the menu item started, so the activity gets the launcher's
        // extras.
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(R.id.registrationGovFragment, activity.findNavController(R.id.main_content).currentDestination?.id)

        // What the terms text's tap runs, until the configuration is in.
        idleUntil(Duration.ofMillis(50)) {
            // A fresh ClickableTermsAction, built with the factory from Koin and invoked directly.
            ClickableTermsAction(GlobalContext.get().get<RegistrationGovViewFactory>())()
            shadowOf(activity).peekNextStartedActivity() != null
        }
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals("norbevel.novi.sportsbook.action.WEB_VIEW", terms.action)
        // The terms page's address is the backend's url followed by pages/termsAndConditions.
        assertEquals("${rule.backend.url}pages/termsAndConditions", terms.getStringExtra("EXTRA_URL"))
    }

    @Test fun theGovSignInFillsTheSingleStepFormWithItsDetails() {
        // Built with no intent, which still opens on the gov.gr landing.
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
        // The URL is the assertion message, so a failure shows what was loaded.
        assertTrue(signInPage, signInPage.contains("account-api/govgr-authorize?state="))

        // gov.gr signs the user in, knowing their details, and sends the browser back to the callback.
        val redirect = (java.net.URL(signInPage).openConnection() as java.net.HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        // Requesting the sign-in page with redirects off yields the callback address in Location.
        // The backend now holds exactly one session with a govState (single fails otherwise), and
        // the test gives its registration the details that the form should then show.
        rule.backend.change {
            sessions.values.single { it.govState != null }.registration.apply {
                addProperty("mobileNumber", "6912345678")
                addProperty("email", "eleni@example.org")
            }
        }
        // Calling the activity's WebViewClient with the callback address makes it act as if the
        // browser had reached it; nothing is loaded.
        shadowOf(webView).webViewClient.onPageFinished(webView, redirect)

        idleUntil(Duration.ofMillis(50)) { activity.field("email") != null }
        // The sign-in swaps the graph for the single-step one and opens on its step one.
        assertEquals(R.id.nav_graph_register_single, navController.graph.id)
        assertEquals(R.id.registerFragmentStepOne, navController.currentDestination?.id)
        assertEquals("6912345678", activity.field("mobileNumber")!!.text.toString())
        assertEquals("eleni@example.org", activity.field("email")!!.text.toString())
        // substringAfter keeps everything after the first "code=": for "...?state=s&code=abc" it
        // gives "abc", which must match a session's govCode.
        assertTrue(rule.backend.state.sessions.values.any { it.registration.str("govCode") == redirect.substringAfter("code=") })
    }

    /**
     * Null when the fields container is absent, when no RegisterLimitView carries that tag, or
     * when its binding is null.
     */
    private fun RegistrationActivity.field(sysname: String): EditText? =
        findViewById<View>(R.id.registrationFields)?.findViewWithTag<RegisterLimitView>(sysname)?.binding?.editext

    /** The launcher's toolbar Register, then the gov.gr landing's standard Register: step one's form. */
    private fun openTheForm(): RegistrationActivity {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.action_user_register)
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Plays the landing's standard Register; the wait that follows ends once the form's
        // username field exists.
        GlobalContext.get().get<RegistrationGovPipeLines>().goToRegistrationFlow.postValue(true)
        idleUntil(Duration.ofMillis(50)) { activity.field("username") != null }
        return activity
    }

    private fun RegistrationActivity.register(vararg fields: Pair<String, String>) {
        // Fields are filled in the order given, then the form's button is clicked; !! fails the
        // test if a named field is absent.
        fields.forEach { (sysname, text) -> field(sysname)!!.setText(text) }
        findViewById<View>(R.id.registerButton).performClick()
    }

    // A new user fills the form and goes on to step five; an "other" deposit limit below its
    // minimum shows its error and holds the step's button, one within bounds is kept; the step
    // takes the bonus and opens the deposit, and the account then logs in as finished.
    @Test fun aNewUserRegistersThroughTheFormThenStepFiveThenTheDeposit() {
        val activity = openTheForm()
        // The username row's label and hint, read from its binding.
        assertEquals(listOf("User name", "4-20 letters or digits"),
            activity.findViewById<View>(R.id.registrationFields).findViewWithTag<RegisterLimitView>("username").binding!!.run { listOf(label.text, editext.hint).map { it.toString() } })
        activity.register("username" to "sofia", "password" to "Secret123", "email" to "sofia@example.org")
        val navController = activity.findNavController(R.id.main_content)
        idleUntil(Duration.ofMillis(50)) { navController.currentDestination?.id == R.id.registerFragmentStepFive }

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        // The primary navigation fragment is the current destination; taking the view model from
        // it as owner returns the instance that the fragment already uses.
        idleUntil(Duration.ofMillis(50)) { host.childFragmentManager.primaryNavigationFragment != null }
        val viewModel = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[RegisterStepFiveViewModelWelcomeBonusFF::class.java]
        val pipelines = GlobalContext.get().get<RegistrationStepFivePipeLines>()
        // Null while the state is not Loaded or its result is of another type.
        fun step() = (viewModel.viewState.value as? ViewState.Loaded)?.result as? RegistrationStepFiveViewItem
        // first throws if the limits list has no DEPOSIT entry; firstOrNull and the safe calls
        // give null while the list is absent.
        fun deposit() = step()?.items?.filterIsInstance<LimitTypeModelList>()?.firstOrNull()?.limits?.first { it.limitType == LimitType.DEPOSIT }
        idleUntil(Duration.ofMillis(50)) { step()?.items?.any { it is LimitTimeSelectionOptions } == true }
        // Chooses the monthly option, after which the deposit limit appears.
        pipelines.limitSelection.postValue(step()!!.items.filterIsInstance<LimitTimeSelectionOptions>().single().limitsModelList
            .first { it.optionLimitSelection == OptionLimitTimeSelection.MONTHLY })
        idleUntil(Duration.ofMillis(50)) { deposit() != null }
        // Picks the deposit option whose value is -1, after which the limit gains a free-text
        // entry.
        pipelines.limitSelectionOption.postValue(LimitType.DEPOSIT to deposit()!!.options.first { it.value == -1 })
        idleUntil(Duration.ofMillis(50)) { deposit()?.freeText != null }
        // emit suspends, so each amount is sent from a coroutine on the main scope and reaches the
        // view model as the free-text model paired with the text.
        fun type(amount: String) = MainScope().launch { pipelines.bonusExtraOptionMutableShared.emit(deposit()!!.freeText!! to amount) }
        type("5")
        idleUntil(Duration.ofMillis(50)) { deposit()?.freeText?.validationField?.errorMessage != null }
        // "5" sits below the limit's minimum, so the step keeps its button disabled; "200" then
        // enables it.
        assertFalse(step()!!.buttonModel.isEnabled)
        type("200")
        idleUntil(Duration.ofMillis(50)) { step()!!.buttonModel.isEnabled }

        // The step's button.
        pipelines.registrationProceed.postValue(true)
        idleUntil(Duration.ofMillis(50)) { shadowOf(activity).peekNextStartedActivity() != null }
        // The deposit page's address is the backend's url followed by pages/deposit.
        assertEquals("${rule.backend.url}pages/deposit", shadowOf(activity).nextStartedActivity.getStringExtra("EXTRA_URL"))
        // The backend stores the typed 200 as the account's Deposit limit.
        assertEquals(200.0, rule.backend.account("sofia").limits["Deposit"])
        // A fresh login of the new account reports the OK user state.
        assertEquals(UserState.OK.userState, rule.login("sofia", "Secret123").userState)
    }

    @Test fun aTakenUserNameShowsTheServersErrorUnderItAndMakesNoAccount() {
        // nikos exists before the form is sent, so the same user name is refused.
        rule.account("nikos", "Secret123")
        val activity = openTheForm()
        activity.register("username" to "nikos", "password" to "Other1234", "email" to "other@example.org")
        val username = activity.findViewById<View>(R.id.registrationFields).findViewWithTag<RegisterLimitView>("username").binding!!.errorTextView
        // The server's error is shown under the field as "username: Taken".
        idleUntil(Duration.ofMillis(50)) { username.text.toString() == "username: Taken" }
        assertEquals(View.VISIBLE, username.visibility)
        assertEquals(R.id.registerFragmentStepOne, activity.findNavController(R.id.main_content).currentDestination?.id)
        // Only the pre-existing nikos account is stored.
        assertEquals(1, rule.backend.state.accounts.size)
    }

    // gov.gr refuses the sign-in: its callback brings the user back to the landing page.
    @Test fun aRefusedGovCodeReturnsToTheLanding() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.main_content)
        GlobalContext.get().get<RegistrationGovPipeLines>().goToGovWebView.postValue(true)
        idleUntil(Duration.ofMillis(50)) { activity.findViewById<WebView>(R.id.webViewGov) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val webView = activity.findViewById<WebView>(R.id.webViewGov)
        // The state the sign-in page carried is sent back with a code that the backend refuses.
        val state = shadowOf(webView).lastLoadedUrl.substringAfter("state=")
        shadowOf(webView).webViewClient.onPageFinished(webView, "${rule.backend.url}account-api/govgr-callback?state=$state&code=refused")
        // The test passes once navigation is back on the landing page; the wait itself is the
        // check.
        idleUntil(Duration.ofMillis(50)) { navController.currentDestination?.id == R.id.registrationGovFragment }
    }

    @Test fun aBonusUserLandsOnStepFiveWhoseSubmitTakesTheBonusAndOpensTheDeposit() {
        rule.account("nikos", "Secret123")
        // Session, Bonus user state and account pages are all in place before the activity starts,
        // so it opens straight on step five.
        NoviAccountStorage.shared.userSession = rule.login("nikos", "Secret123").session
        NoviAccountStorage.shared.userState = UserState.Bonus.userState
        fetchAccountPages()
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        idleUntil(Duration.ofMillis(50)) { activity.findNavController(R.id.main_content).currentDestination?.id == R.id.registerFragmentStepFive }

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        idleUntil(Duration.ofMillis(50)) { host.childFragmentManager.primaryNavigationFragment != null }
        val viewModel = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[RegisterStepFiveViewModelWelcomeBonusFF::class.java]
        fun bonus() = ((viewModel.viewState.value as? ViewState.Loaded)?.result as? RegistrationStepFiveViewItem)
            ?.items?.filterIsInstance<RegistrationBonusModelWelcomeBonusFF>()?.firstOrNull()
        idleUntil(Duration.ofMillis(50)) { bonus() != null }
        // The bonus item offers the two welcome bonuses in this order.
        assertEquals(listOf("SPORTS_WB", "CASINO_WB"), bonus()!!.items.map { it.sysname })

        // The step's button.
        GlobalContext.get().get<RegistrationStepFivePipeLines>().registrationProceed.postValue(true)
        idleUntil(Duration.ofMillis(50)) { shadowOf(activity).peekNextStartedActivity() != null }
        val deposit = shadowOf(activity).nextStartedActivity
        assertEquals("norbevel.novi.sportsbook.action.WEB_VIEW", deposit.action)
        assertEquals("${rule.backend.url}pages/deposit", deposit.getStringExtra("EXTRA_URL"))
        // Opening the deposit also finishes the registration activity.
        assertTrue(activity.isFinishing)
        // The backend records wb-sports as the bonus taken, with no choice made by the test.
        assertEquals("wb-sports", rule.backend.account("nikos").welcomeBonusId)
    }
}
