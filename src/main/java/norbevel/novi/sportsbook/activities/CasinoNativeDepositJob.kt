package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.managers.ActivityRouter
import novi.bluebrown.library.account.NoviAccountStorage

/**
 * from the user alert dialog of [CasinoNativeActivity] this switches
 * to the deposit page
 */
internal class CasinoNativeDepositJob(private val activity: CasinoNativeActivity) : () -> Unit {
    override fun invoke() {
        // The deposit URL is null when configuration or accountPages is missing; that null goes to
        // the router.
        ActivityRouter.gotoWebViewScreen(activity, NoviAccountStorage.shared.configuration?.accountPages?.deposit, false, false)
    }
}
