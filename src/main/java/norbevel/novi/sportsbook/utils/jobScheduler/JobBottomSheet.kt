package norbevel.novi.sportsbook.utils.jobScheduler

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import novi.bluebrown.library.JobManager.FairJobScheduler
import java.lang.ref.WeakReference

/**
 * A bottom sheet of the pop-up queue: it shows on its screen when the scheduler starts it (not on
 * a finishing screen; a screen being recreated keeps it waiting) and hands the queue on when the user closes it.
 */
abstract class JobBottomSheet : BottomSheetDialogFragment(), NovibetJob {

    override var priority = 0
        protected set
    override var jobId = 0
        protected set
    protected var activityRef: WeakReference<FragmentActivity>? = null

    override fun startJob() = showOn(activityRef?.get(), this, javaClass.simpleName)

    /** The copy the fragment manager brings back on a recreated screen shows nothing: that screen queues its own. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /** Closed by its screen's recreation, the job waits, in its place, for the new screen to queue its own copy. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity?.isChangingConfigurations == true) FairJobScheduler.shared.waitForScreen(this)
        else FairJobScheduler.shared.deleteJobAndStartNext(priority, jobId)
    }

    /** The sheet's page: the text, then a button for each label and its action. */
    protected fun page(text: Int, vararg buttons: Pair<Int, () -> Unit>): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(text) })
            buttons.forEach { (label, action) ->
                addView(Button(context).apply {
                    setText(label)
                    setOnClickListener { action() }
                })
            }
        }
}
