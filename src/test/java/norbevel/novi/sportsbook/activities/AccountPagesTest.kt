package norbevel.novi.sportsbook.activities

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.dialogs.AccountMenuBottomSheet
import norbevel.novi.sportsbook.dialogs.UserPopUpDialogWelcome
import norbevel.novi.sportsbook.utils.webclients.WebViewJavascriptInterface
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.account.NoviAccountStorage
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.BackendState
import java.time.Duration

/**
 * From the launcher, a logged-in user's account pages: the toolbar's deposit opens the web view,
 * whose page messages run their actions; the menu's withdrawal lists the pending withdrawals; the
 * welcome dialog's chat shows the chatbot's greeting; a customer-data push renames the user; a user
 * left at the bonus step lands back in registration.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {

    @get:Rule val rule = BackendRule()

    @After fun stop() {
        stopKoin()
        FairJobScheduler.shared.clearAllJobs()
        NoviAccountStorage.shared.userState = null
        NoviAccountStorage.shared.userStateBeenHandled = false
    }

    /**
     * The launcher with [username] logged in and its toolbar's user actions shown; the user is
     * verified and has a deposit limit, so neither the KYC step nor the limits sheet joins.
     */
    private fun loggedIn(username: String, funds: Double = 0.0, change: BackendState.Account.() -> Unit = {}): HomeScreen {
        val account = rule.account(username, "Secret123", funds)
        rule.backend.change {
            account.kyc = 1
            account.limits["Deposit"] = 500.0
            account.change()
        }
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        home.logIn(username)
        // With the clock, so a paused choreographer's frames (the login spinner) run too.
        idleUntil(Duration.ofMillis(20)) { home.toolbar().menu.findItem(R.id.action_user_account)?.isVisible == true }
        return home
    }

    private fun HomeScreen.toolbar() = findViewById<Toolbar>(R.id.toolbar)

    /** The first screen the home screen starts that [wanted] matches (the clock moves for the pop-up queue). */
    private fun HomeScreen.started(wanted: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        idleUntil(Duration.ofMillis(100)) {
            intent = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull(wanted)
            intent != null
        }
        return intent!!
    }

    private fun HomeScreen.started(action: String) = started { it.action == "norbevel.novi.sportsbook.action.$action" }

    /** The account menu, opened from the toolbar's funds arrow, with its rows laid out. */
    private fun HomeScreen.accountMenu(): RecyclerView {
        toolbar().menu.findItem(R.id.action_user_account).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = supportFragmentManager.findFragmentByTag("AccountMenuBottomSheet") as AccountMenuBottomSheet
        return sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).laidOut()
    }

    private fun RecyclerView.laidOut() = apply {
        measure(0, 0)
        layout(0, 0, 1080, 4000)
    }

    private fun RecyclerView.texts(id: Int) = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test fun depositOpensTheWebViewWhosePageMessagesRunTheirActions() {
        val home = loggedIn("eleni")
        // The account pages' addresses come with the login.
        idleUntil { NoviAccountStorage.shared.configuration?.accountPages?.deposit?.startsWith(rule.backend.url) == true }
        home.toolbar().menu.performIdentifierAction(R.id.action_user_deposit, 0)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, home.started("WEB_VIEW")).setup().get()
        val webView = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("${rule.backend.url}pages/deposit", shadowOf(webView).lastLoadedUrl)

        // The page reports the deposit's transaction with the device's id, then closes.
        Settings.Secure.putString(page.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        (shadowOf(webView).getJavascriptInterface("callbackHandler") as WebViewJavascriptInterface).receiveMessageFromJS(
            """[{"actionName":"deposit","actionObj":{"transactionMethod":"Card","transactionId":"T-77"}},{"actionName":"close"}]"""
        )
        val account = rule.backend.account("eleni")
        idleUntil { rule.backend.change { account.reports.any { it.first == "paymentDeviceInfo" } } }
        val report = rule.backend.change { account.reports.first { it.first == "paymentDeviceInfo" }.second }
        assertEquals("T-77", report.get("transactionId").asString)
        idleUntil { page.isFinishing }
    }

    @Test fun theMenusWithdrawalListsThePendingWithdrawals() {
        val home = loggedIn("nikos", funds = 50.0)
        val account = rule.backend.account("nikos")
        rule.backend.change {
            withdraw(account, 10.0, "DIASDTM")
            withdraw(account, 15.5, "Envoy")
        }
        val menu = home.accountMenu()
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { (it as? TextView)?.text == "Withdrawal" }.performClick()

        val screen = Robolectric.buildActivity(PendingWithdrawalsActivity::class.java, home.started("PENDING_WITHDRAWALS")).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter?.itemCount == 2 }
        list.laidOut()
        assertEquals(listOf("DIAS", "Bank Transfer"), list.texts(R.id.withdrawalMethod))
        assertEquals(2, list.texts(R.id.withdrawalDate).count { it.matches(Regex("\\d{2}/\\d{2}/\\d{4} \\d{2}:\\d{2}")) })
    }

    /** The welcome dialog, once it shows. */
    private fun HomeScreen.welcome(): UserPopUpDialogWelcome {
        var welcome: UserPopUpDialogWelcome? = null
        idleUntil(Duration.ofMillis(100)) {
            welcome = supportFragmentManager.fragments.filterIsInstance<UserPopUpDialogWelcome>().firstOrNull { it.dialog?.isShowing == true }
            welcome != null
        }
        return welcome!!
    }

    // The user has not deposited, so the welcome dialog shows; its "Chat with us" opens the chat.
    @Test fun theWelcomeDialogsChatShowsTheChatbotsGreeting() {
        val home = loggedIn("anna")
        (home.welcome().dialog as AlertDialog).listView.performItemClick(null, 0, 0)

        val chat = Robolectric.buildActivity(ChatActivity::class.java, home.started("CHAT")).setup().get()
        val message = chat.findViewById<TextView>(R.id.chatMessage)
        idleUntil { message.text.isNotEmpty() }
        assertEquals("Hello anna, how can we help?", message.text.toString())
        message.performClick()
        assertEquals("${rule.backend.url}pages/info", shadowOf(chat).nextStartedActivity.getStringExtra("EXTRA_URL"))
    }

    // The screen recreated (a rotation) while the welcome dialog shows: the dialog that shows on the
    // new screen still runs the user's choice, and "Chat with us" opens the chat.
    @Test fun afterARotationTheWelcomeDialogsChatStillOpensTheChat() {
        val account = rule.account("anna", "Secret123")
        rule.backend.change { account.kyc = 1; account.limits["Deposit"] = 500.0 }
        val screen = Robolectric.buildActivity(HomeScreen::class.java).setup()
        screen.get().logIn("anna")
        screen.get().welcome()
        screen.recreate()
        (screen.get().welcome().dialog as AlertDialog).listView.performItemClick(null, 0, 0)
        screen.get().started("CHAT")
    }

    @Test fun aCustomerDataPushRenamesTheUserInTheAccountMenu() {
        val home = loggedIn("giorgos")
        val account = rule.backend.account("giorgos")
        idleUntil { Triple("User-ACCOUNT", "${account.profileId}", "CustomerDataChanged") in rule.backend.hubs.joined("account") }

        rule.backend.change { rename(account, "giorgos.k") }
        idleUntil { NoviAccountStorage.shared.userSession?.userName == "giorgos.k" }
        assertEquals(listOf("giorgos.k"), home.accountMenu().texts(R.id.userName))
    }

    @Test fun aUserLeftAtTheBonusStepWhoLogsInLandsBackInRegistration() {
        ShadowChoreographer.setPaused(true)
        val home = loggedIn("maria") { userState = "Bonus" }
        val intent = home.started { it.component?.className == RegistrationActivity::class.java.name }
        assertTrue(NoviAccountStorage.shared.userStateBeenHandled)

        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, intent).setup().get()
        idleUntil(Duration.ofMillis(50)) {
            registration.findNavController(R.id.main_content).currentDestination?.id == R.id.registerFragmentStepFive
        }
    }
}
