package norbevel.novi.sportsbook.activities

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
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
import norbevel.novi.sportsbook.dialogs.PartialCashOutBottomSheet
import norbevel.novi.sportsbook.dialogs.AccountMenuBottomSheet
import norbevel.novi.sportsbook.storage.LocalStorage
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsCashoutButtonViewHolder
import norbevel.novi.sportsbook.ui.viewmodels.activities.LoginViewModel
import norbevel.novi.sportsbook.utils.delegates.DeepLinkManagerConformerImpl
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import norbevel.novi.sportsbook.utils.extensions.currentNavigationFragment
import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.utils.CryptoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.str
import java.lang.ref.WeakReference
import java.time.Duration
import java.time.Instant

/** The launcher, with the app's Koin module: its tabs, the Bets tab's login and open bets, pushes, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @get:Rule val rule = BackendRule()

    /**
     * The pop-up queue is shared: a job the screen left running would hold up the next test's; a
     * home screen left running would still follow the stored user and take the next test's popups.
     */
    @After fun stop() {
        FairJobScheduler.shared.clearAllJobs()
        launched.forEach { it.pause().stop().destroy() }
        stopKoin()
    }

    private val launched = mutableListOf<ActivityController<HomeScreen>>()

    /** The launcher's intent, with a push's [extras] when given. */
    private fun launch(action: String? = null, vararg extras: Pair<String, String>) =
        Robolectric.buildActivity(HomeScreen::class.java, Intent(RuntimeEnvironment.getApplication(), HomeScreen::class.java).setAction(action).putExtras(bundleOf(*extras)))
            .setup().also { launched += it }.get()

    /** A refresh token stored by an earlier login with "remember me", as a cold start finds it: no session yet. */
    private fun remember(username: String) {
        val token = rule.login(username, "Secret123").autoLoginToken!!
        ConnectionStorage.invalidateCookies()
        LocalStorage.user.putCredentials(CryptoManager().encrypt(token, NoviAccountStorage.shared.deviceId.orEmpty()), false)
    }

    /**
     * The login screen the home screen opened logs the user in and hands its result back; as on a
     * device, the home screen pauses meanwhile and the login screen ends.
     */
    private fun logInOnTheLoginScreen(home: HomeScreen, username: String, password: String) {
        idleUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        val loginIntent = shadowOf(home).nextStartedActivityForResult.intent
        val screen = launched.single { it.get() == home }.pause()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(loginIntent)).setup()
        ViewModelProvider(login.get())[LoginViewModel::class.java].pipelines.loginClick.postValue(Triple(username, password, false))
        idleUntil(Duration.ofMillis(20)) { login.get().isFinishing }
        shadowOf(home).receiveResult(loginIntent, shadowOf(login.get()).resultCode, null)
        screen.resume()
        login.pause().stop().destroy()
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

    /** The list laid out tall enough for all its rows. */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0)
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun List<View>.texts(id: Int) = mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    // Bets asks for login; once the login screen logs the user in, the page lists the user's open
    // bets, a single and an accumulator among them, and the tab's badge shows how many. Each bet
    // shows its header with its stake, its selections, its cash-out button and its footer.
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
        val open = rule.backend.change { openTickets(account.profileId) }
        idleUntil(frame) { list.rows().texts(R.id.predictionCaption).size == open.sumOf { it.bets.size } }
        val rows = list.rows()
        assertEquals(open.map { it.stake.currencyFormatted() }.toSet(), rows.texts(R.id.price).toSet())
        assertEquals(
            open.flatMap { t -> t.bets.map { "${it.market.get("caption").asString}: ${it.offer.get("caption").asString}" } }.toSet(),
            rows.texts(R.id.predictionCaption).toSet()
        )
        // A row the list is still animating out stays a child a while, so the tickets are compared.
        assertEquals(tickets.toSet(), rows.mapNotNull { (list.getChildViewHolder(it) as? OpenBetsCashoutButtonViewHolder)?.data?.id }.toSet())
        assertEquals(tickets.toSet(), rows.texts(R.id.idIssued).toSet())
        // Waits for the count, which the fetch and each live update after it post again.
        idleUntil(frame) { tabs.getBadge(R.id.betsPage)?.run { isVisible && number == tickets.size } == true }
    }

    private val frame = Duration.ofMillis(100)

    /** The Bets page of the logged-in user, once it lists the row of the ticket. */
    private fun betsPageWith(username: String, ticket: String): Pair<HomeScreen, RecyclerView> {
        ShadowChoreographer.setPaused(true)
        val home = launch()
        home.logIn(username)
        idleUntil(frame) { home.userViewModel.user?.isAuthenticated == true }
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.betsPage
        idleUntil(frame) { home.tab() == R.id.betsPage }
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil(frame) { list.cashoutRow(ticket) != null }
        return home to list
    }

    private fun RecyclerView.cashoutRow(ticket: String): View? =
        rows().firstOrNull { (getChildViewHolder(it) as? OpenBetsCashoutButtonViewHolder)?.data?.id == ticket }

    /** Taps the ticket's cash-out button twice (ask, confirm) and waits for the funds to rise by [offer] from [funds]. */
    private fun HomeScreen.cashOut(list: RecyclerView, ticket: String, funds: Double, offer: Double) {
        list.cashoutRow(ticket)!!.findViewById<View>(R.id.openBetsCashoutBtnContainer).performClick()
        idleUntil(frame) { list.cashoutRow(ticket)?.findViewById<TextView>(R.id.cashoutButtonText)?.text == getString(R.string.cashout_confirm) }
        list.cashoutRow(ticket)!!.findViewById<View>(R.id.openBetsCashoutBtnContainer).performClick()
        idleUntil(frame) { userViewModel.user?.run { getDepositFund() == getPriceWithDecimal(funds + offer) } == true }
    }

    // Logging out from the account menu while Bets shows: the page drops the last user's bets.
    @Test fun afterALogoutTheBetsPageShowsNoBets() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val ticket = rule.backend.change { giveTickets(account) }.first()
        val (home, list) = betsPageWith("eleni", ticket)
        idleUntil(frame) { home.toolbarItem(R.id.action_user_account)?.isVisible == true }
        home.toolbarItem(R.id.action_user_account).actionView!!.performClick()
        var menu: RecyclerView? = null
        idleUntil(frame) {
            menu = (home.supportFragmentManager.findFragmentByTag("AccountMenuBottomSheet") as? AccountMenuBottomSheet)?.view?.findViewById(R.id.recyclerView)
            menu != null
        }
        menu!!.rows()
        menu!!.findViewById<View>(R.id.logoutButton).performClick()
        idleUntil(frame) { NoviAccountStorage.shared.userSession == null && list.rows().texts(R.id.idIssued).isEmpty() }
    }

    // On Bets a tap on a bet's cash-out button asks to confirm, a second cashes it out: the user's
    // funds rise by the payout, the button reads "cashed out" with the amount paid, and the ticket
    // leaves the list.
    @Test fun aBetIsCashedOutFromTheBetsPage() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val ticket = rule.backend.change { giveTickets(account) }.first()
        val offer = rule.backend.change { offer(tickets.getValue(ticket)) }
        val (home, list) = betsPageWith("eleni", ticket)

        home.cashOut(list, ticket, 10.0, offer)
        idleUntil(frame) {
            list.cashoutRow(ticket)?.run {
                findViewById<TextView>(R.id.cashoutButtonText).text == home.getString(R.string.cashout_done) &&
                    findViewById<TextView>(R.id.openBetsCashoutAmountTxt).text == offer.currencyFormatted()
            } == true
        }
        idleUntil(frame) { list.rows().texts(R.id.idIssued).isNotEmpty() && ticket !in list.rows().texts(R.id.idIssued) }
    }

    /** Opens the ticket's partial/auto/stop-loss sheet from its footer; the sheet's view. */
    private fun HomeScreen.openSheet(list: RecyclerView, ticket: String): View {
        val rows = list.rows()
        rows[rows.indexOf(list.cashoutRow(ticket)) + 1].findViewById<View>(R.id.partialCashoutButton).performClick()
        val page = supportFragmentManager.currentNavigationFragment!!
        var sheet: PartialCashOutBottomSheet? = null
        idleUntil(frame) {
            sheet = page.childFragmentManager.fragments.filterIsInstance<PartialCashOutBottomSheet>().firstOrNull { it.view != null }
            sheet != null
        }
        return sheet!!.requireView()
    }

    /** Chooses a rule in the sheet and types its amount. */
    private fun View.choose(toggle: Int, field: Int, amount: String) {
        findViewById<View>(toggle).performClick()
        findViewById<EditText>(field).setText(amount)
        // The sheet draws the state the keys made before the button is pressed.
        idleUntil(frame) { true }
    }

    // The footer's partial button works from the first draw: it opens the partial cash-out sheet,
    // where a partial cash-out of 5 is chosen, typed and applied; the backend pays it out and
    // lowers the ticket's stake. The rest is then cashed out from the bet's button.
    @Test fun aPartialCashOutIsSubmittedFromTheFootersSheet() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val ticket = rule.backend.change { giveTickets(account) }.first()
        val (home, list) = betsPageWith("eleni", ticket)
        val view = home.openSheet(list, ticket)
        view.choose(R.id.partialToggle, R.id.partialAmount, "5")
        view.findViewById<View>(R.id.applyButton).performClick()
        idleUntil(frame) { rule.backend.change { tickets.getValue(ticket).stake } < 10.0 }
        idleUntil(frame) { home.userViewModel.user?.run { getDepositFund() == getPriceWithDecimal(15.0) } == true }

        val rest = rule.backend.change { offer(tickets.getValue(ticket)) }
        idleUntil(frame) { list.cashoutRow(ticket)?.findViewById<TextView>(R.id.openBetsCashoutAmountTxt)?.text == rest.currencyFormatted() }
        home.cashOut(list, ticket, 15.0, rest)
    }

    /** Eleni's single on 9001 (a stake of 20, an offer of 19) on the Bets page, with its sheet open: the screen, ticket and sheet. */
    private fun sheetOfTheSingleOn9001(): Triple<HomeScreen, String, View> {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val ticket = rule.backend.change { giveTickets(account) }[1]
        val (home, list) = betsPageWith("eleni", ticket)
        return Triple(home, ticket, home.openSheet(list, ticket))
    }

    // In the sheet, an amount its rule's range refuses (a partial 95 of an offer of 19) shows an
    // error on its field; a rule the backend refuses (a stop-loss of 1, under its minimum of 2)
    // shows the sheet's error, and the sheet stays open.
    @Test fun theSheetShowsWhyAnAmountOrARuleIsRefused() {
        val (home, ticket, view) = sheetOfTheSingleOn9001()
        view.choose(R.id.partialToggle, R.id.partialAmount, "95")
        assertEquals(home.getString(R.string.partial_amount_error), view.findViewById<EditText>(R.id.partialAmount).error?.toString())

        view.choose(R.id.stopLossToggle, R.id.stopLossAmount, "1")
        view.findViewById<View>(R.id.applyButton).performClick()
        idleUntil(frame) { view.findViewById<TextView>(R.id.errorText).text.toString() == home.getString(R.string.message_something_went_wrong) }
        assertTrue(view.isAttachedToWindow)
        assertEquals(null, rule.backend.change { tickets.getValue(ticket).lower })
    }

    // A rule set elsewhere reaches the open sheet with the next price: the sheet says the cash-out
    // value has changed and shows the new amounts; its button accepts the change, and a partial
    // cash-out chosen again is paid.
    @Test fun aChangedTicketIsAcceptedInTheSheetBeforeARuleIsChosenAgain() {
        val (home, ticket, view) = sheetOfTheSingleOn9001()
        view.choose(R.id.partialToggle, R.id.partialAmount, "5")
        rule.backend.change { setAutoRules(tickets.getValue(ticket), 25.0, null); changePrice("9001-1", 2.5) }
        val error = view.findViewById<TextView>(R.id.errorText)
        idleUntil(frame) { error.text.toString() == home.getString(R.string.cashout_profit_update) }
        view.findViewById<View>(R.id.applyButton).performClick()
        idleUntil(frame) { error.text.isEmpty() }
        view.choose(R.id.partialToggle, R.id.partialAmount, "5")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.applyButton).performClick()
        idleUntil(frame) { rule.backend.change { tickets.getValue(ticket).stake } < 20.0 }
    }

    // A ticket's auto cash-out rule shows in the sheet's field, and the sheet's button, which reads
    // "remove rule", clears it on the backend and closes the sheet.
    @Test fun aTicketsRuleShowsInTheSheetAndIsCleared() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val ticket = rule.backend.change { giveTickets(account) }.first()
        rule.backend.change { setAutoRules(tickets.getValue(ticket), 18.0, null) }
        val (home, list) = betsPageWith("eleni", ticket)
        val view = home.openSheet(list, ticket)
        idleUntil(frame) { view.findViewById<EditText>(R.id.autoCashoutAmount).text.toString() == "18.00" }
        val button = view.findViewById<TextView>(R.id.applyButton)
        assertEquals(home.getString(R.string.partial_cash_out_remove_rule), button.text.toString())
        button.performClick()
        idleUntil(frame) { rule.backend.change { tickets.getValue(ticket).upper } == null }
        idleUntil(frame) { !view.isAttachedToWindow }
    }

    // Price changes come over SignalR and each merges into the last merged open bets: after a
    // change in the live match (501) and then one in the other game (502), the Bets page shows
    // both bets' new cash-out offers.
    @Test fun twoPriceChangesInDifferentGamesBothStand() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val (overSingle, resultSingle) = rule.backend.change { giveTickets(account) }
        val (_, list) = betsPageWith("eleni", resultSingle)
        fun offerShown(ticket: String) = list.cashoutRow(ticket)?.findViewById<TextView>(R.id.openBetsCashoutAmountTxt)?.text?.toString()
        fun offer(ticket: String) = rule.backend.change { offer(tickets.getValue(ticket)) }.currencyFormatted()

        rule.backend.change { changePrice("9001-1", 2.5) }
        idleUntil(frame) { offerShown(resultSingle) == offer(resultSingle) }
        rule.backend.change { changePrice("9002-O", 1.5) }
        idleUntil(frame) { offerShown(overSingle) == offer(overSingle) }
        assertEquals(offer(resultSingle), offerShown(resultSingle))
    }

    // The live-event page opened after the Bets page follows its own bets: a price pushed for its
    // event shows on it, a second tap on a bet's bell turns the notifications off again, and, after
    // a rotation, a bet cashed out there leaves it. The screen is tall enough that its frames keep every row.
    @Config(qualifiers = "h2000dp")
    @Test fun theLiveEventPageOpenedAfterBetsFollowsItsBets() {
        val account = rule.account("eleni", "Secret123", funds = 10.0)
        val (_, resultSingle, accumulator) = rule.backend.change { giveTickets(account) }
        val (home, _) = betsPageWith("eleni", resultSingle)
        DeepLinkManagerConformerImpl().universalLinksRouteManager(WeakReference(home))("https://site.test/el/live-event/e501")
        idleUntil(frame) { home.tab() == R.id.livePageEvent }
        val list = home.supportFragmentManager.currentNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil(frame) { list.cashoutRow(accumulator) != null }

        rule.backend.change { changePrice("9001-1", 2.5) }
        val offer = rule.backend.change { offer(tickets.getValue(resultSingle)) }.currencyFormatted()
        idleUntil(frame) { list.cashoutRow(resultSingle)?.findViewById<TextView>(R.id.openBetsCashoutAmountTxt)?.text?.toString() == offer }

        // The bet's footer, the row after its cash-out button; none while the list redraws.
        fun bell(): View? = list.rows().let { it.getOrNull(it.indexOf(list.cashoutRow(accumulator)) + 1) }?.findViewById(R.id.notificationsButton)
        bell()!!.performClick()
        idleUntil(frame) { bell()?.findViewById<ImageView>(R.id.notificationsIcon)?.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_bet_notification_active }
        bell()!!.performClick()
        idleUntil(frame) { rule.backend.change { !tickets.getValue(accumulator).notifications } }

        // A rotation makes the screen again. Frames run meanwhile: one the paused clock still owed
        // would leave the new window unlaid, which recreate() does not wait for.
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(frame)
        launched.last().recreate()
        ShadowChoreographer.setPaused(true)
        val rotated = launched.last().get()
        assertEquals(R.id.livePageEvent, rotated.tab())
        val page = rotated.supportFragmentManager.currentNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil(frame) { page.cashoutRow(accumulator) != null }

        page.cashoutRow(accumulator)!!.findViewById<View>(R.id.openBetsCashoutBtnContainer).performClick()
        idleUntil(frame) { page.cashoutRow(accumulator)?.findViewById<TextView>(R.id.cashoutButtonText)?.text == home.getString(R.string.cashout_confirm) }
        page.cashoutRow(accumulator)!!.findViewById<View>(R.id.openBetsCashoutBtnContainer).performClick()
        idleUntil(frame) { page.rows().texts(R.id.idIssued) == listOf(resultSingle) }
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
        home.logIn("nikos")
        val shown = (1..4).map { home.nextPopup().also { it.dismiss() }.javaClass.simpleName }
        assertEquals(listOf("TermsAndConditionsFragment", "LimitBottomSheetFragment", "BottomMessageFragment", "UserPopUpDialogWelcome"), shown)
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val forms = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertEquals(listOf("AccountDetails", "AccountDetails"), forms.map { it.getStringExtra("MENU_TYPE") })
        assertTrue(home.getSharedPreferences("app_hints", 0).getBoolean("Survey", false))
    }

    // A soft reset's popup names the day the password expires, also on the screen a rotation
    // makes (the fragment manager's restored copy shows nothing); closed, it postpones the reset
    // at the backend; the user stays logged in.
    @Test fun closingASoftResetPopupPostponesTheReset() {
        val account = rule.account("sofia", "Secret123")
        rule.backend.change {
            account.kyc = 1; account.limits["Deposit"] = 50.0; account.mustResetPassword = true; account.softReset = true
            account.passwordExpires = Instant.parse("2027-01-31T12:00:00Z")
        }
        val home = launch()
        home.logIn("sofia")
        assertEquals("BottomMessageFragment", home.nextPopup().javaClass.simpleName)
        launched.last().recreate()
        val rotated = launched.last().get()
        val popup = rotated.nextPopup()
        assertEquals("Your password expires on 31/01/2027.", popup.requireView().findViewById<TextView>(R.id.infoTextView).text.toString())
        popup.dialog!!.cancel()
        idleUntil { rule.backend.change { account.resetType } == "NoAction" }
        assertTrue(rotated.userViewModel.isAuthenticateUser)
    }

    // "Log in" from the toolbar: once the login screen is done, the home screen's user is the
    // logged-in one: the toolbar offers the user's actions, the startup popups queue and Deposit
    // opens the deposit page.
    @Test fun aToolbarLoginReachesTheHomeScreensUser() {
        val account = rule.account("maria", "Secret123", funds = 10.0)
        // With limits set, no limits sheet comes ahead of the terms on the resumed screen.
        rule.backend.change { account.kyc = 1; account.newTerms = true; account.limits["Deposit"] = 500.0 }
        ShadowChoreographer.setPaused(true)
        val home = launch()
        idleUntil(Duration.ofMillis(20)) { home.toolbarItem(R.id.action_user_login)?.isVisible == true }
        shadowOf(home).clickMenuItem(R.id.action_user_login)
        logInOnTheLoginScreen(home, "maria", "Secret123")
        idleUntil(Duration.ofMillis(20)) { home.toolbarItem(R.id.action_user_deposit)?.isVisible == true }
        assertFalse(home.toolbarItem(R.id.action_user_login).isVisible)
        assertEquals("TermsAndConditionsFragment", home.nextPopup().javaClass.simpleName)
        // The deposit page's address comes with the configuration, which may still be on its way.
        idleUntil(Duration.ofMillis(20)) { shadowOf(home).clickMenuItem(R.id.action_user_deposit); shadowOf(home).peekNextStartedActivity() != null }
        assertEquals("${rule.backend.url}pages/deposit", shadowOf(home).nextStartedActivity.getStringExtra("EXTRA_URL"))
    }

    // After a login through the login screen, and after the user leaves the app and comes back,
    // each account push is handled once: each AML form the account hub asks for is marked on the
    // session once.
    @Test fun afterALoginThroughTheLoginScreenAndALeaveAPushIsHandledOnce() {
        val account = rule.account("eleni", "Secret123")
        rule.backend.change { account.kyc = 1 }
        ShadowChoreographer.setPaused(true)
        val home = launch()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.betsPage
        logInOnTheLoginScreen(home, "eleni", "Secret123")
        idleUntil(frame) { home.toolbarItem(R.id.action_user_deposit)?.isVisible == true }
        fun joined() = rule.backend.hubs.joined(HubType.account.name).any { it.third == "AmlFormTriggered" }
        idleUntil { joined() }
        val screen = launched.single().pause().stop()
        idleUntil { !joined() }
        screen.restart().resume().postResume()
        idleUntil(frame) { joined() }
        rule.backend.change { triggerAmlForm(account, "first"); triggerAmlForm(account, "second") }
        fun forms() = rule.backend.change { account.reports.filter { it.first == "amlForm" }.mapNotNull { it.second.str("formSysname") } }
        idleUntil(frame) { forms().containsAll(listOf("first", "second")) }
        assertEquals(listOf("first", "second"), forms().sorted())
    }

    // The welcome dialog's "Make a deposit" runs ahead of the queue; the AML form queued after the
    // dialog opens once it has run.
    @Test fun theWelcomeDialogsDepositStepIsFollowedByTheAmlForm() {
        val account = rule.account("petros", "Secret123")
        rule.backend.change { account.kyc = 1; account.amlMediumRisk = true }
        val home = launch()
        home.logIn("petros")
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
            .also { launched += it }
        controller.get().logIn("giorgos")
        assertEquals("TermsAndConditionsFragment", controller.get().nextPopup().javaClass.simpleName)
        controller.recreate()
        val home = controller.get()
        val shown = mutableListOf<String>()
        repeat(3) { shown += home.nextPopup().also { it.dismiss() }.javaClass.simpleName }
        assertEquals(listOf("TermsAndConditionsFragment", "LimitBottomSheetFragment", "BottomMessageFragment"), shown)
    }

    // The drawer slides a frame at a time (computeScroll, which a drawn frame runs). Back closes
    // the open drawer and the app stays.
    @Test fun theToolbarsDrawerButtonOpensTheDrawerAndATapBesideItOrBackClosesIt() {
        val home = launch()
        val drawer = home.findViewById<DrawerLayout>(R.id.homeDrawerLayout)
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        fun open() {
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
            idleUntil(Duration.ofMillis(20)) { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        }
        open()
        val x = drawer.width - 5f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, 100f, 0)) }
        idleUntil(Duration.ofMillis(20)) { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        open()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { home.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        idleUntil(Duration.ofMillis(20)) { drawer.computeScroll(); !drawer.isDrawerVisible(GravityCompat.START) }
        assertFalse(home.isFinishing)
    }

    // A deposit-limit push shows its message in the top bar; a session limit used up logs the app out.
    @Test fun limitPushesShowTheirMessageAndASessionLimitLogsOut() {
        val account = rule.account("dimitra", "Secret123", funds = 10.0)
        rule.backend.change { account.kyc = 1; account.limits["Deposit"] = 50.0; account.limits["Session"] = 60.0 }
        val home = launch()
        home.logIn("dimitra")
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

    // A push's reset-password link opens the reset screen with its token, once: the home screen
    // resumed after a pause does not open it again.
    @Test fun aResetLinkOpensTheResetScreenOnce() {
        val home = launch(null, "deeplink" to "https://site.test/el/reset-password?token=t1")
        idleUntil { shadowOf(home).peekNextStartedActivityForResult() != null }
        assertEquals("t1", shadowOf(home).nextStartedActivityForResult.intent.getStringExtra("RESET_PASSWORD_TOKEN"))
        launched.last().pause().resume().postResume()
        idleUntil(frame) { true }
        assertNull(shadowOf(home).peekNextStartedActivityForResult())
    }

    // A remembered user's cold start from a push for the live match 501: the live-event page lists
    // the user's bets on it once the auto-login has ended.
    @Test fun aRememberedUsersPushShowsTheEventsBets() {
        val account = rule.account("anna", "Secret123", funds = 10.0)
        rule.backend.change { giveTickets(account) }
        remember("anna")
        val home = launch(null, "eventId" to "501", "isLive" to "true")
        idleUntil { home.tab() == R.id.livePageEvent }
        val list = home.supportFragmentManager.currentNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val onEvent = rule.backend.change { openTickets(account.profileId).filter { t -> t.bets.any { it.event.get("betContextId").asInt == 501 } } }
        idleUntil(frame) { list.rows().texts(R.id.idIssued).toSet() == onEvent.map { it.id }.toSet() }
    }

    // A remembered user's cold start from the Bets shortcut: the page lists the user's bets and the
    // badge counts them once the auto-login has ended.
    @Test fun aRememberedUsersBetsShortcutShowsTheBets() {
        val account = rule.account("anna", "Secret123", funds = 10.0)
        val tickets = rule.backend.change { giveTickets(account) }
        remember("anna")
        ShadowChoreographer.setPaused(true)
        val home = launch(HomeScreen.USER_BETS)
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil(frame) { list.rows().texts(R.id.idIssued).toSet() == tickets.toSet() }
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        idleUntil(frame) { tabs.getBadge(R.id.betsPage)?.run { isVisible && number == tickets.size } == true }
    }

    // Back to the home screen and away at once: the requests its view models started are cancelled
    // with them and end quietly.
    @Test fun leavingHomeWhileItsRequestsRunDoesNotCrash() {
        rule.account("eleni", "Secret123", funds = 10.0)
        val home = launch()
        home.logIn("eleni")
        idleUntil(frame) { home.userViewModel.user?.isAuthenticated == true }
        // The backend answers the new screen's requests once it is gone; a later request's answer
        // comes after theirs.
        rule.backend.change { launch(); launched.removeLast().pause().stop().destroy() }
        rule.login("eleni", "Secret123")
    }

    @Test fun aShortcutSelectsItsTab() {
        assertEquals(R.id.preLivePage, launch(HomeScreen.PRE_LIVE).tab())
        // Before the start's session is in: a guest's then takes them back to Live (Bets asks for login).
        val bets = rule.backend.change { launch(HomeScreen.USER_BETS).also { assertEquals(R.id.betsPage, it.tab()) } }
        bets.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.livePage
        idleUntil { bets.tab() == R.id.livePage }
        val casino = launch(HomeScreen.CASINO_SHORTCUT)
        val browser = shadowOf(casino).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertTrue(browser.dataString == casino.getString(R.string.url_casino_localized))
    }
}
