package norbevel.novi.sportsbook.activities

import norbevel.novi.shared_module.utils.TimerManager
import norbevel.novi.sportsbook.models.enums.SuspensionReason
import novi.bluebrown.library.account.models.GenericUserModel

/**
 * from [CasinoGameActivity], when the user is suspended by self exclusion or timeout he will be blocked from
 * playing game, otherwise the gameplay timer is started.
 */
internal class UserLoginStateCallback(
    private val user: GenericUserModel?,
    private val activity: CasinoGameActivity
) : Function1<GenericUserModel, Unit> {
    /**
     * The decision uses the user captured at construction; p1 is not read.
     */
    override fun invoke(p1: GenericUserModel) {
        // Only self exclusion and timeout block play; any other suspension reason starts the
        // timer.
        if(user?.suspensionReason != SuspensionReason.SELFEXCLUSION.type && user?.suspensionReason != SuspensionReason.TIMEOUT.type) {
            TimerManager.startGameplayTimer()
            activity.observeGameplayTime()
        } else {
            // Ends the game and removes its task from recents, so it cannot be resumed.
            activity.finishAndRemoveTask()
        }
    }
}
