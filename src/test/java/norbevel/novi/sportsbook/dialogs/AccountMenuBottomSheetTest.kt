package norbevel.novi.sportsbook.dialogs

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.data_factories.UserDataFactory
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.ui.viewmodels.UserCookieSingleton
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.account_menu.AccountMenuBottomSheetViewModel
import norbevel.novi.sportsbook.wearables.harmony.HuaweiWearManager
import novi.bluebrown.library.account.NoviAccountStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The account menu sheet shows its rows, and a row opens its screen. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuBottomSheetTest {

    @After fun stop() = stopKoin()

    @Test fun showsTheMenuAndTheInboxRowOpensTheInbox() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                single { HuaweiWearManager() }
                single { GA4Analytics(app) }
                factory { UserCookieSingleton() }
                viewModel { UserViewModel(app, UserDataFactory()) }
                viewModel { AccountMenuBottomSheetViewModel(app) }
            })
        }
        NoviAccountStorage.shared.userSession = null
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AccountMenuBottomSheet().show(activity.supportFragmentManager, "account")
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("account") as AccountMenuBottomSheet
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).mapNotNull { list.getChildAt(it) as? TextView }
        val titles = rows.map { it.text.toString() }
        assertTrue(titles.toString(), titles.containsAll(listOf("Deposit", "Bet history", "Inbox")))

        rows.first { it.text == "Inbox" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("norbevel.novi.sportsbook.action.INBOX", shadowOf(activity).nextStartedActivity.action)
    }
}
