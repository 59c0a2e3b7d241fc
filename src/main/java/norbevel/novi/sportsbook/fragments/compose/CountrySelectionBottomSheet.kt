package norbevel.novi.sportsbook.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.utils.jobScheduler.JobBottomSheet
import java.lang.ref.WeakReference

/**
 * Asks a user whose session requires a verification document to verify the account, which opens
 * the verification (KYC) page. A pop-up job; there is none for a finishing screen.
 */
class CountrySelectionBottomSheet : JobBottomSheet() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        page(R.string.non_kyc_user_info, R.string.welcome_kyc to {
            ActivityRouter.goToKyc(requireActivity())
            dismiss()
        })

    companion object {
        fun showAsJob(activity: FragmentActivity): CountrySelectionBottomSheet? {
            if (activity.isFinishing) return null
            return CountrySelectionBottomSheet().also {
                it.priority = 2700
                it.jobId = 1081
                it.activityRef = WeakReference(activity)
            }
        }
    }
}
