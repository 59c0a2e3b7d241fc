package norbevel.novi.sportsbook.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The bet slip panel, shown over a container of the screen for a bet slip and the view that opened it. */
class BetSlipFragment : Fragment() {

    companion object {
        const val TAG = "BetSlipFragment"
        private const val BET_SLIP_ID = "BET_SLIP_ID"
        private const val VIEW_ID = "VIEW_ID"

        /** Replaces whatever the container shows; Back closes it. */
        fun show(activity: FragmentActivity, containerId: Int, betSlipId: String?, viewId: String?) =
            BetSlipFragment().apply { arguments = bundleOf(BET_SLIP_ID to betSlipId, VIEW_ID to viewId) }.also {
                activity.supportFragmentManager.beginTransaction()
                    .replace(containerId, it, TAG)
                    .addToBackStack(TAG)
                    .commit()
            }
    }
}
