/*
 * Drives the reset-password activity under Robolectric against the BackendRule's fake backend. The
 * test flags an account for a forced reset and stores its session in the shared account storage.
 * It then builds the activity, types into the three password fields and checks whether the change
 * button is enabled. Finally it presses back and waits for the screen to finish. Koin is stopped
 * after each test so the next one starts with no running Koin context.
 */
package norbevel.novi.sportsbook.activities

import android.os.Looper
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.ui.views.RegisterTextInputLayout
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.backend.BackendRule
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The reset-password screen: a confirmation that differs is refused; closing a hard reset logs out. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest {

    @get:Rule val rule = BackendRule()

    @After fun stop() = stopKoin()


    @Test fun aDifferentConfirmationIsRefusedAndClosingAHardResetLogsOut() {
        rule.account("eleni", "Secret123")
        rule.backend.account("eleni").mustResetPassword = true
        // Storing a real session first gives the final null check meaning: closing the screen has
        // to clear it.
        NoviAccountStorage.shared.userSession = rule.login("eleni", "Secret123").session
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java).setup().get()
        // Sets the text inside the custom layout's EditText; the !! throws if that layout holds no
        // binding.
        fun type(field: Int, text: String) =
            activity.findViewById<RegisterTextInputLayout>(field).binding!!.editext.setText(text)

        type(R.id.passwordInputLayout, "Secret123")
        type(R.id.newPasswordInputLayout, "Better456")
        type(R.id.confirmPasswordInputLayout, "Better457")
        // Idling runs any work the text changes posted before the button state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<android.view.View>(R.id.changePasswordButton).isEnabled)
        type(R.id.confirmPasswordInputLayout, "Better456")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<android.view.View>(R.id.changePasswordButton).isEnabled)

        // Back goes through the dispatcher, and idleUntil moves the clock a millisecond at a time
        // until the activity is finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isFinishing }
        assertNull(NoviAccountStorage.shared.userSession)
    }
}
