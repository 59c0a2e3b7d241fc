package norbevel.novi.sportsbook.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import norbevel.novi.sportsbook.R
import novi.bluebrown.library.JobManager.FairJob
import novi.bluebrown.library.JobManager.FairJobScheduler
import norbevel.novi.sportsbook.utils.jobScheduler.showOn

/** What the welcome dialog's user chose to do next. */
enum class UserPopUpDialogWelcomeNextStep {
    Chat, SendEmail, Kyc, Deposit
}

/**
 * The welcome dialog for a user who has not deposited yet: deposit, verify, chat or mail support.
 * It is a pop-up job: it shows in its turn and hands the queue on when it closes.
 */
class UserPopUpDialogWelcome : DialogFragment(), FairJob {

    override val priority = PRIORITY
    override val jobId = JOB_ID

    private var activityRef: WeakReference<FragmentActivity>? = null
    private var onNextStep: ((UserPopUpDialogWelcomeNextStep) -> Unit)? = null

    override fun startJob() {
        showOn(activityRef?.get(), this, TAG)
    }

    /** The copy the fragment manager brings back on a recreated screen has no callback: that screen queues its own. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val steps = UserPopUpDialogWelcomeNextStep.values()
        val labels = arrayOf(R.string.welcome_chat, R.string.welcome_send_email, R.string.welcome_kyc, R.string.welcome_deposit)
            .map { getString(it) }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.welcome_title)
            .setItems(labels) { _, which -> onNextStep?.invoke(steps[which]) }
            .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity?.isChangingConfigurations != true) FairJobScheduler.shared.deleteJobAndStartNext(priority, jobId)
    }

    companion object {
        private const val TAG = "UserPopUpDialogWelcome"
        private const val PRIORITY = 1000
        private const val JOB_ID = 1043

        fun show(activity: FragmentActivity, onNextStep: (UserPopUpDialogWelcomeNextStep) -> Unit) =
            UserPopUpDialogWelcome().also {
                it.activityRef = WeakReference(activity)
                it.onNextStep = onNextStep
            }
    }
}
