/*
 * Builds a bottom sheet job that cannot be cancelled by back press or outside tap. One action
 * opens the responsible-gambling page from the stored configuration and closes the sheet; the
 * other closes it and runs the decline callback. showAsJob only configures the instance with the
 * caller's priority, job id, weak activity reference and callback.
 */
package norbevel.novi.sportsbook.fragments.limits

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
 * The limits a newly registered user is asked to set (NoviAccountStorage.showLimits). Setting
 * them opens the responsible-gaming page; declining runs the screen's callback. A pop-up job.
 */
class LimitBottomSheetFragment : JobBottomSheet() {

    /**
     * Kept in a field rather than in arguments, so after the system recreates the fragment it is
     * null and declining only dismisses.
     */
    private var onDecline: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return page(
            R.string.radio_limit_title,
            R.string.enable_limits_settings to {
                ActivityRouter.gotoWebViewScreen(requireActivity(), NoviAccountStorage.shared.configuration?.infoPages?.responsibleGambling)
                dismiss()
            },
            R.string.cancel to {
                // Dismiss is requested before the callback runs, so the callback sees the sheet
                // already closing.
                dismiss()
                onDecline?.invoke()
            }
        )
    }

    companion object {
        fun showAsJob(activity: FragmentActivity, onDecline: () -> Unit, priority: Int, jobId: Int) =
            LimitBottomSheetFragment().also {
                it.activityRef = WeakReference(activity)
                it.onDecline = onDecline
                it.priority = priority
                it.jobId = jobId
            }
    }
}
