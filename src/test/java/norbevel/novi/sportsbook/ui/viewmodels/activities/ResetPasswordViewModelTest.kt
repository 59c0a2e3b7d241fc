/*
 * Exercises the reset-password view model as Koin builds it, with a backend from BackendRule, a
 * hand-made lifecycle owner for its observers and a polling helper that waits for results. The
 * close tests check that a hard reset asks to log out and that a soft reset, for a logged-in user,
 * asks to postpone. The submit test fills the three password fields, resets, and then logs in with
 * the new password.
 */
package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import novi.bluebrown.library.backend.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reset password: submit and close, through the view model as Koin builds it. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordViewModelTest {

    @get:Rule val rule = BackendRule()

    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, and setting RESUMED at once makes the owner
        // active, so observers get values as soon as they are posted.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * JUnit creates a new test instance for each test method, so each test gets the view model
     * from Koin afresh.
     */
    private val viewModel = GlobalContext.get().get<ResetPasswordViewModel>()

    /**
     * Returns the first recorded value, idling the main looper before each check and sleeping 10
     * ms between checks for up to 500 rounds; it throws if nothing arrives.
     */
    private fun <T> await(values: List<T>): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (values.isNotEmpty()) return values.first()
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    @Test fun closingAHardResetLogsOut() {
        val logout = mutableListOf<Boolean>()
        viewModel.observeCloseWithLogout(owner) { logout += it }
        // This test logs no one in before closing.
        viewModel.closeButtonClick("HardReset")
        assertEquals(true, await(logout))
    }

    @Test fun closingASoftResetPostpones() {
        rule.account("anna", "Secret123")
        rule.login("anna", "Secret123")
        val postponed = mutableListOf<Boolean>()
        viewModel.observePostPoneReset(owner) { postponed += it }
        viewModel.closeButtonClick("SoftReset")
        assertEquals(true, await(postponed))
    }

    @Test fun submitChangesThePassword() {
        rule.account("petros", "Secret123")
        rule.login("petros", "Secret123")
        val replies = mutableListOf<Boolean?>()
        // Records only the success flag from the first element of each reply; it is null if that
        // element or its flag is null.
        viewModel.observeResetPassword(owner) { replies += it?.first?.success }
        viewModel.passwordSuccessFull("Secret123")
        viewModel.newPasswordSuccessFull("Better456")
        viewModel.confirmPasswordSuccessFull("Better456")
        viewModel.resetPassword()
        assertEquals(true, await(replies))
        // Logging in with the new password shows the backend really changed it, beyond the reply
        // saying so.
        assertTrue(rule.login("petros", "Better456").success == true)
    }
}
