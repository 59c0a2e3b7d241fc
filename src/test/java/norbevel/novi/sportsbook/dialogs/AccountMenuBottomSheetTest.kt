/*
 * Drives AccountMenuBottomSheet under Robolectric, with backend calls served by BackendRule. The
 * first test shows the sheet over a bare activity with no session, then checks the row titles and
 * the intent the inbox row starts. The second test logs a user into HomeScreen and opens the sheet
 * from the toolbar. It then checks that the incognito switch flips the stored funds visibility and
 * that logout clears the session. Every show or click is followed by idling the main looper,
 * because the fragment transaction and the click handlers post their work there.
 */
package norbevel.novi.sportsbook.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.activities.idleUntil
import norbevel.novi.sportsbook.activities.logIn
import norbevel.novi.sportsbook.storage.LocalStorage
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account menu sheet shows its rows, a row opens its screen, and the user row toggles incognito and logs out. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuBottomSheetTest {

    @get:Rule val rule = BackendRule()

    @Test fun showsTheMenuAndTheInboxRowOpensTheInbox() {
        // This clears any session left in the shared storage, so the sheet is built as for a
        // logged-out user.
        NoviAccountStorage.shared.userSession = null
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = showSheet(activity)
        // Only rows that are TextViews are kept. Other row types drop out through the safe cast.
        val rows = (0 until list.childCount).mapNotNull { list.getChildAt(it) as? TextView }
        val titles = rows.map { it.text.toString() }
        // The titles are passed as the failure message, so a miss prints what the sheet actually
        // showed.
        assertTrue(titles.toString(), titles.containsAll(listOf("Deposit", "Bet history", "Inbox")))

        rows.first { it.text == "Inbox" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The inbox is opened by an action string, not by a class, so the check compares the
        // started intent's action.
        assertEquals("norbevel.novi.sportsbook.action.INBOX", shadowOf(activity).nextStartedActivity.action)
    }

    /** Shows the sheet over [activity] and lays its rows out. */
    private fun showSheet(activity: AppCompatActivity): RecyclerView {
        // show() commits the fragment asynchronously. The looper idle below is what lets
        // findFragmentByTag find it under this tag.
        AccountMenuBottomSheet().show(activity.supportFragmentManager, "account")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("account") as AccountMenuBottomSheet
        return sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // A RecyclerView creates no children until it is measured and laid out, so without
            // these two calls childCount would be 0 and no rows would be found.
            measure(0, 0)
            layout(0, 0, 1080, 4000)
        }
    }

    // From the home screen's toolbar, the funds arrow opens the menu; its user row's switch toggles
    // incognito, its logout logs out.
    @Test fun incognitoTogglesAndLogoutLogsOut() {
        // The account must exist on the backend before logIn can sign in with it.
        rule.account("nikos", "Secret123", funds = 20.0)
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        home.logIn("nikos")
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        // The account item becomes visible only once the login has gone through, so the click
        // waits until then.
        idleUntil { toolbar.menu.findItem(R.id.action_user_account)?.isVisible == true }
        toolbar.menu.findItem(R.id.action_user_account).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opened from the toolbar, the sheet uses the tag "AccountMenuBottomSheet", not the
        // "account" tag used in showSheet.
        val sheet = home.supportFragmentManager.findFragmentByTag("AccountMenuBottomSheet") as AccountMenuBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            measure(0, 0)
            layout(0, 0, 1080, 4000)
        }

        // The value is read before the click, so the assertion holds whichever way the preference
        // started.
        val visible = LocalStorage.preferences.fundsVisibility
        list.findViewById<SwitchCompat>(R.id.incognitoSwitch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(!visible, LocalStorage.preferences.fundsVisibility)

        list.findViewById<View>(R.id.logoutButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null session after the click is what shows that the logout went through.
        assertNull(NoviAccountStorage.shared.userSession)
    }
}
