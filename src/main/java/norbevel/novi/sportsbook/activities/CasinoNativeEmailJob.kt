package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.ActivityRouter

/**
 * from the user alert dialog of [CasinoNativeActivity] this switches
 * to the support mail page
 */
internal class CasinoNativeEmailJob(private val activity: CasinoNativeActivity) : () -> Unit {
    override fun invoke() {
        // The address is read from resources at call time, so it can differ per locale or build.
        ActivityRouter.gotoSendMailPage(activity, activity.getString(R.string.support_email_link))
    }
}
