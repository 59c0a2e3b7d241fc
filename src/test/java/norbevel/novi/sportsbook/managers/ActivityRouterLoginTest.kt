package norbevel.novi.sportsbook.managers

import android.app.Activity
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.activities.LoginActivity
import norbevel.novi.sportsbook.utils.delegates.LoginActionCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A screen that asks for login opens the login screen and goes on only once the login succeeded;
 * a missing forgot-password screen is logged, not thrown.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityRouterLoginTest {

    @Test fun theLoginScreenOpensAndOnlyASuccessfulLoginGoesOn() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<LoginActionCallBack>()

        ActivityRouter.gotoLoginScreen(host) { results += it }
        val cancelled = shadowOf(host).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, host.packageManager.resolveActivity(cancelled.intent, 0)?.activityInfo?.name)
        shadowOf(host).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<LoginActionCallBack>(), results)

        ActivityRouter.gotoLoginScreen(host) { results += it }
        val login = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(login.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LoginActionCallBack.SUCCESS), results)
        assertNull(shadowOf(host).nextStartedActivityForResult)
    }

    // A reset-password link without a token asks for the forgot-password screen, which the app
    // does not have: the route logs it, as the other routes do, instead of throwing.
    @Test fun aMissingForgotPasswordScreenIsNotAnError() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val launcher = host.activityResultRegistry.register("forgot", ActivityResultContracts.StartActivityForResult()) {}
        ActivityRouter.gotoForgotPasswordScreen(true, launcher, host)
    }
}
