package norbevel.novi.sportsbook.dialogs

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.storage.LocalStorage
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.backend.BackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account menu's user row, with the app's own Koin module: the switch toggles incognito, logout logs out. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuUserRowTest {

    @get:Rule val rule = BackendRule()

    @After fun clear() { NoviAccountStorage.shared.userSession = null }

    @Test fun incognitoTogglesAndLogoutLogsOut() {
        rule.account("nikos", "Secret123", funds = 20.0)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val userViewModel by activity.viewModel<UserViewModel>()
        userViewModel.loginUser("nikos", "Secret123", false, false)
        val deadline = System.currentTimeMillis() + 10_000
        while (NoviAccountStorage.shared.userSession?.isAuthenticated != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, NoviAccountStorage.shared.userSession?.isAuthenticated)

        AccountMenuBottomSheet().show(activity.supportFragmentManager, "account")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("account") as AccountMenuBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val visible = LocalStorage.preferences.fundsVisibility
        list.findViewById<SwitchCompat>(R.id.incognitoSwitch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(!visible, LocalStorage.preferences.fundsVisibility)

        list.findViewById<View>(R.id.logoutButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(NoviAccountStorage.shared.userSession)
    }
}
