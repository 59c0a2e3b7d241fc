package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.managers.ActivityRouter

/**
 * from the user alert dialog of [CasinoNativeActivity] this switches
 * to the chat form
 */
internal class CasinoNativeChatJob(private val activity: CasinoNativeActivity) : () -> Unit {
    override fun invoke() {
        // Navigation to the chat form starts from the held casino activity.
        ActivityRouter.gotoChatForm(activity)
    }
}
