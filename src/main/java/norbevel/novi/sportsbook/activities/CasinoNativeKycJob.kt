package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel

/**
 * from the user alert dialog of [CasinoNativeActivity] this switches
 * from casino screen to account kyc screen
 */
internal class CasinoNativeKycJob(private val activity: CasinoNativeActivity) : () -> Unit {
    override fun invoke() {
        // Opens the account screen with the KYC menu fragment type as its target.
        ActivityRouter.gotoAccount(activity, UserMenuViewModel.MenuFragmentTypes.KYC)
    }
}
