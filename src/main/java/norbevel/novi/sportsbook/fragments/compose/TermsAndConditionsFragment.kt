/*
 * Builds a bottom sheet job that cannot be dismissed by back press or outside tap. It offers two
 * actions: one opens the terms page from the stored account configuration in a web view, and the
 * other clears the account's pop-up flag and closes the sheet. The companion's show returns a
 * configured instance without displaying it.
 */
package norbevel.novi.sportsbook.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.utils.jobScheduler.JobBottomSheet
import novi.bluebrown.library.account.NoviAccountStorage
import java.lang.ref.WeakReference

/**
 * The new terms and conditions, for a user whose session has a terms version not yet accepted
 * (NoviAccountStorage.openUserPopUps). A pop-up job; accepting clears the flag.
 */
class TermsAndConditionsFragment : JobBottomSheet() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With cancel disabled, the sheet stays until the user taps one of the two actions, so the
        // flag below can only be cleared by an explicit accept.
        isCancelable = false
        return page(
            R.string.trans_new_terms,
            R.string.product_menu_terms to {
                // Both configuration and infoPages may be null; in that case a null address is
                // handed to the router.
                ActivityRouter.gotoWebViewScreen(requireActivity(), NoviAccountStorage.shared.configuration?.infoPages?.termsAndConditions)
            },
            R.string.save_terms_trans to {
                NoviAccountStorage.shared.openUserPopUps = false
                dismiss()
            }
        )
    }

    companion object {
        /**
         * Only builds and configures the sheet; no show call happens here. The activity is held
         * weakly so the pending job does not keep it alive.
         */
        fun show(activity: FragmentActivity) = TermsAndConditionsFragment().also {
            it.priority = 2900
            it.jobId = 1080
            it.activityRef = WeakReference(activity)
        }
    }
}
