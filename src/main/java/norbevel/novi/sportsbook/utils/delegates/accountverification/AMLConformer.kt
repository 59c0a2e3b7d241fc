package norbevel.novi.sportsbook.utils.delegates.accountverification

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.JobManager.JobWrapper

/** Asks a user the server flags for anti-money-laundering checks (medium risk, or over the threshold) to fill in the form. */
interface AMLConformer {
    fun showAMLRiskFragment(show: Boolean?)
    fun showAMLThresholdFragment(show: Boolean?)
}

class AMLConformerImpl(private val activity: WeakReference<out Activity>) : AMLConformer {

    override fun showAMLRiskFragment(show: Boolean?) = queueForm(show, AML_RISK_JOB_ID)

    override fun showAMLThresholdFragment(show: Boolean?) = queueForm(show, AML_THRESHOLD_JOB_ID)

    /** The form is in the account details; it opens in the pop-up queue's turn, once per job id. */
    private fun queueForm(show: Boolean?, jobId: Int) {
        if (show != true) return
        FairJobScheduler.shared.insertJob(JobWrapper(AML_PRIORITY, jobId) {
            (activity.get() as? FragmentActivity)?.let {
                ActivityRouter.gotoAccount(it, UserMenuViewModel.MenuFragmentTypes.AccountDetails)
            }
            FairJobScheduler.shared.deleteJobAndStartNext(AML_PRIORITY, jobId)
        })
    }

    companion object {
        private const val AML_PRIORITY = 1000
        private const val AML_RISK_JOB_ID = 1070
        private const val AML_THRESHOLD_JOB_ID = 1071
    }
}
