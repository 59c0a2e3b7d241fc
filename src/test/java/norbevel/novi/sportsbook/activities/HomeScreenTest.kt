package norbevel.novi.sportsbook.activities

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.dialogs.UserPopUpDialogWelcome
import norbevel.novi.sportsbook.dialogs.UserPopUpDialogWelcomeNextStep
import norbevel.novi.sportsbook.ui.viewmodels.activities.LoginViewModel
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.signalr.HubType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The launcher, with the app's Koin module: its tabs, the Bets tab's login and open bets, and the launcher shortcuts. */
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

    /** The login screen the home screen opened logs the user in and hands its result back. */
    private fun logInOnTheLoginScreen(home: HomeScreen, username: String, password: String) {
        idleUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val loginIntent = shadowOf(home).nextStartedActivityForResult.intent
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(loginIntent)).setup().get()
        ViewModelProvider(login)[LoginViewModel::class.java].pipelines.loginClick.postValue(Triple(username, password, false))
        idleUntil(Duration.ofMillis(20)) { login.isFinishing }
        shadowOf(home).receiveResult(loginIntent, shadowOf(login).resultCode, null)
    }

    /** Waits for the pop-up the queue shows next. */
    private fun HomeScreen.nextPopup(): DialogFragment {
        var popup: DialogFragment? = null
        idleUntil(Duration.ofMillis(100)) {
            popup = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
            popup != null
        }
        return popup!!
    }

    private fun HomeScreen.toolbarItem(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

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
        // Pre-live also asks Play for an in-app review, which fails here without the store.
        tabs.selectedItemId = R.id.preLivePage
        idleUntil { home.tab() == R.id.preLivePage }
    }

    @Test fun betsAsksForLoginWhenLoggedOut() {
        val home = launch()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.betsPage
        idleUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        assertEquals("norbevel.novi.sportsbook.action.LOGIN", shadowOf(home).nextStartedActivityForResult.intent.action)
        assertEquals(R.id.livePage, home.tab())
    }

    // Bets asks for login; once the login screen logs the user in, the page lists the user's open
    // bets and the tab's badge shows how many.
    @Test fun afterLoginBetsListsTheOpenBetsWithTheirCount() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val tickets = rule.backend.change { giveTickets(account) }
        // Frames only with the clock, so the login spinner does not animate forever.
        ShadowChoreographer.setPaused(true)
        val frame = Duration.ofMillis(20)
        val home = launch()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        tabs.selectedItemId = R.id.betsPage
        logInOnTheLoginScreen(home, "eleni", "Secret123")

        idleUntil(frame) { home.tab() == R.id.betsPage }
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        // Each bet shows its header, with its stake, and its footer buttons.
        idleUntil(frame) { list.adapter?.itemCount == 2 * tickets.size }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val stakes = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.price)?.text?.toString() }
        assertEquals(rule.backend.change { openTickets(account.profileId).map { it.stake.currencyFormatted() } }.toSet(), stakes.toSet())
        idleUntil(frame) { tabs.getBadge(R.id.betsPage)?.isVisible == true }
        assertEquals(tickets.size, tabs.getBadge(R.id.betsPage)?.number)
    }

    // A user whose session asks for every startup popup gets them one at a time, highest priority
    // first: new terms, limits, reset password, welcome, then the two AML forms (the account
    // details); the survey hint shows beside them. The user is verified, so no KYC step joins.
    @Test fun theStartupPopupsQueueInOrder() {
        val account = rule.account("nikos", "Secret123")
        rule.backend.change {
            account.kyc = 1
            account.newTerms = true
            account.mustResetPassword = true
            account.amlMediumRisk = true
            account.amlThreshold = true
        }
        val home = launch()
        home.userViewModel.loginUser("nikos", "Secret123", false, false)
        val shown = (1..4).map { home.nextPopup().also { it.dismiss() }.javaClass.simpleName }
        assertEquals(listOf("TermsAndConditionsFragment", "LimitBottomSheetFragment", "BottomMessageFragment", "UserPopUpDialogWelcome"), shown)
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val forms = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertEquals(listOf("AccountDetails", "AccountDetails"), forms.map { it.getStringExtra("MENU_TYPE") })
        assertTrue(home.getSharedPreferences("app_hints", 0).getBoolean("Survey", false))
    }

    // "Log in" from the toolbar: once the login screen is done, the home screen's user is the
    // logged-in one: the toolbar offers the user's actions and the startup popups queue.
    @Test fun aToolbarLoginReachesTheHomeScreensUser() {
        val account = rule.account("maria", "Secret123", funds = 10.0)
        rule.backend.change { account.kyc = 1; account.newTerms = true }
        ShadowChoreographer.setPaused(true)
        val home = launch()
        idleUntil(Duration.ofMillis(20)) { home.toolbarItem(R.id.action_user_login)?.isVisible == true }
        shadowOf(home).clickMenuItem(R.id.action_user_login)
        logInOnTheLoginScreen(home, "maria", "Secret123")
        idleUntil(Duration.ofMillis(20)) { home.toolbarItem(R.id.action_user_deposit)?.isVisible == true }
        assertFalse(home.toolbarItem(R.id.action_user_login).isVisible)
        assertEquals("TermsAndConditionsFragment", home.nextPopup().javaClass.simpleName)
    }

    // The welcome dialog's "Make a deposit" runs ahead of the queue; the AML form queued after the
    // dialog opens once it has run.
    @Test fun theWelcomeDialogsDepositStepIsFollowedByTheAmlForm() {
        val account = rule.account("petros", "Secret123")
        rule.backend.change { account.kyc = 1; account.amlMediumRisk = true }
        val home = launch()
        home.userViewModel.loginUser("petros", "Secret123", false, false)
        var popup = home.nextPopup()
        while (popup !is UserPopUpDialogWelcome) {
            popup.dismiss()
            popup = home.nextPopup()
        }
        val steps = (popup.dialog as AlertDialog).listView
        val deposit = UserPopUpDialogWelcomeNextStep.Deposit.ordinal
        steps.performItemClick(steps.adapter.getView(deposit, null, steps), deposit, deposit.toLong())
        idleUntil(Duration.ofMillis(100)) { shadowOf(home).peekNextStartedActivity()?.getStringExtra("MENU_TYPE") == "AccountDetails" }
    }

    // The screen recreated (a rotation) while a popup shows and others wait: no crash, and the new
    // screen shows each once.
    @Test fun aQueuedPopupShowsOnTheRecreatedScreen() {
        val account = rule.account("giorgos", "Secret123", funds = 10.0)
        rule.backend.change { account.kyc = 1; account.newTerms = true; account.mustResetPassword = true }
        val controller = Robolectric.buildActivity(HomeScreen::class.java, Intent(RuntimeEnvironment.getApplication(), HomeScreen::class.java)).setup()
        controller.get().userViewModel.loginUser("giorgos", "Secret123", false, false)
        assertEquals("TermsAndConditionsFragment", controller.get().nextPopup().javaClass.simpleName)
        controller.recreate()
        val home = controller.get()
        val shown = mutableListOf<String>()
        repeat(3) { shown += home.nextPopup().also { it.dismiss() }.javaClass.simpleName }
        assertEquals(setOf("TermsAndConditionsFragment", "LimitBottomSheetFragment", "BottomMessageFragment"), shown.toSet())
    }

    // The drawer slides a frame at a time (computeScroll, which a drawn frame runs).
    @Test fun theToolbarsDrawerButtonOpensTheDrawerAndATapBesideItClosesIt() {
        val home = launch()
        val drawer = home.findViewById<DrawerLayout>(R.id.homeDrawerLayout)
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        idleUntil(Duration.ofMillis(20)) { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        val x = drawer.width - 5f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, 100f, 0)) }
        idleUntil(Duration.ofMillis(20)) { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
    }

    // A deposit-limit push shows its message in the top bar; a session limit used up logs the app out.
    @Test fun limitPushesShowTheirMessageAndASessionLimitLogsOut() {
        val account = rule.account("dimitra", "Secret123", funds = 10.0)
        rule.backend.change { account.kyc = 1; account.limits["Deposit"] = 50.0; account.limits["Session"] = 60.0 }
        val home = launch()
        home.userViewModel.loginUser("dimitra", "Secret123", false, false)
        idleUntil(Duration.ofMillis(50)) { home.toolbarItem(R.id.action_user_deposit)?.isVisible == true }
        idleUntil { rule.backend.hubs.joined(HubType.account.name).any { it.third == "DepositLimitsReached" } }
        rule.backend.change { deposit(account, 60.0) }
        val bar = home.findViewById<ViewGroup>(R.id.topUpVIewCnt)
        idleUntil(Duration.ofMillis(50)) { bar.findViewById<TextView>(R.id.infoTextView)?.text?.toString() == home.getString(R.string.limit_deposit_reached) }

        idleUntil { rule.backend.hubs.joined(HubType.account.name).any { it.third == "SessionLimitReached" } }
        rule.backend.change { addPlayingTime(account, 60) }
        idleUntil(Duration.ofMillis(50)) { home.toolbarItem(R.id.action_user_login)?.isVisible == true }
        assertFalse(home.userViewModel.isAuthenticateUser)
    }

    @Test fun aShortcutSelectsItsTab() {
        assertEquals(R.id.preLivePage, launch(HomeScreen.PRE_LIVE).tab())
        val bets = launch(HomeScreen.USER_BETS)
        assertEquals(R.id.betsPage, bets.tab())
        bets.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.livePage
        idleUntil { bets.tab() == R.id.livePage }
        val casino = launch(HomeScreen.CASINO_SHORTCUT)
        val browser = shadowOf(casino).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString == casino.getString(R.string.url_casino_localized))
    }
}
