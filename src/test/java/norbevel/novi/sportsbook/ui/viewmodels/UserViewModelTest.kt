/*
 * Fetches the session through the Koin-built UserViewModel against the backend BackendRule
 * provides, after creating and logging in an account. It checks that both the stored user and the
 * posted user carry the locally stored funds-visibility choice. Because the session writes into
 * shared singletons, @After resets the language and the currency config.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import android.os.Looper
import norbevel.novi.sportsbook.storage.LocalStorage
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.storage.NoviLanguageStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Session fetch, through the view model, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {

    @get:Rule val rule = BackendRule()

    // The session sets the user's language and currency format for the app; later tests expect none.
    @After fun stop() {
        NoviLanguageStorage.shared.setLocalAppLanguage(null)
        NoviAccountStorage.shared.currencyConfig = null
    }

    @Test fun fetchingTheSessionStoresTheLoggedInUserWithTheFundsHidden() {
        rule.account("anna", "Secret123")
        rule.login("anna", "Secret123")
        // The funds-visibility preference is stored before the fetch so that the fetched user can
        // pick it up.
        LocalStorage.preferences.putFundsVisibility(true)
        val viewModel = GlobalContext.get().get<UserViewModel>()

        val users = mutableListOf<GenericUserModel?>()
        viewModel.fetchSession(updateConfigs = false) { users += it }
        // Polls for up to 500 rounds of 10 ms, about five seconds, idling the main looper each
        // round so callbacks posted to it can run. Once a user has arrived, the remaining rounds
        // skip at once.
        repeat(500) {
            if (users.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("anna", users.first()?.userName)
        assertEquals("anna", NoviAccountStorage.shared.userSession?.userName)
        assertTrue(NoviAccountStorage.shared.userSession?.isAuthenticated == true)
        // The stored incognito choice goes with the stored and the posted user.
        assertEquals(true, NoviAccountStorage.shared.userSession?.hideFunds)
        // The posted value is read through two nested value layers before the user model is
        // reached.
        assertEquals(true, viewModel.streamCurrentUser.value?.value?.userModel?.hideFunds)
    }
}
