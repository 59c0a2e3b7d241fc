package norbevel.novi.sportsbook.activities

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.fragments.login.viewitem.LoginViewItem
import norbevel.novi.sportsbook.ui.viewmodels.activities.LoginViewModel
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.backend.BackendRule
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The login screen: a wrong password shows the server's error, the right one logs in and closes. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule val rule = BackendRule()

    @After fun stop() = stopKoin()


    @Test fun wrongPasswordShowsTheErrorAndTheRightOneLogsIn() {
        // Frames only with the clock, so the login spinner does not animate forever.
        ShadowChoreographer.setPaused(true)
        // The replies come through the main looper, posted from the HTTP client's threads: the
        // clock moves a frame at a time so they run.
        val frame = Duration.ofMillis(20)
        rule.account("maria", "Secret123")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[LoginViewModel::class.java]
        fun item() = (viewModel.viewState.value as ViewState.Loaded).result as LoginViewItem

        viewModel.pipelines.loginClick.postValue(Triple("maria", "wrong", false))
        idleUntil(frame) { !item().password.errorText.isNullOrEmpty() }
        assertFalse(activity.isFinishing)

        viewModel.pipelines.loginClick.postValue(Triple("maria", "Secret123", false))
        idleUntil(frame) { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(NoviAccountStorage.shared.userSession?.isAuthenticated == true)
    }
}
