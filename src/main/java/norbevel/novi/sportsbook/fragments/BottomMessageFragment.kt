/*
 * Shows a bottom sheet built from a BottomMessageModel and runs it as a scheduler job. showAsJob
 * stores the priority, job id, activity and tag; later the scheduler calls startJob, which shows
 * the sheet on that activity, and every dismissal frees the job's slot through
 * deleteJobAndStartNext so the next queued pop-up can run. onCreateView maps each model field to a
 * view and hides any view left with nothing to show. onCancel runs only on a user close and sets a
 * flag before onDismiss reads it, so the dismiss callback can tell the two kinds of close apart.
 */
package norbevel.novi.sportsbook.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.models.BottomMessageModel
import novi.bluebrown.library.JobManager.FairJob
import novi.bluebrown.library.JobManager.FairJobScheduler
import norbevel.novi.sportsbook.utils.jobScheduler.showOn
import novi.bluebrown.library.account.NoviAccountStorage
import java.lang.ref.WeakReference

/**
 * A bottom sheet with a message and up to two actions. Shown as a job, it opens when the
 * scheduler starts it and hands the queue on when it closes. The dismiss callback gets false
 * when the user closed the sheet, true when the app dismissed it.
 */
class BottomMessageFragment(private val data: BottomMessageModel = BottomMessageModel()) :
    BottomSheetDialogFragment(), FairJob {

    /**
     * The setters are private, so only showAsJob sets priority and jobId; a sheet made with the
     * plain constructor keeps 0 for both.
     */
    override var priority: Int = 0
        private set
    override var jobId: Int = 0
        private set
    /**
     * Held weakly, so a sheet waiting in the queue does not keep its activity from being
     * collected.
     */
    private var jobActivity: WeakReference<FragmentActivity>? = null
    private var jobTag: String? = null
    private var dismissCallback: ((Pair<BottomMessageFragment, Boolean>) -> Unit)? = null
    /**
     * Set only in onCancel; onDismiss turns it into the callback's flag, which stays true for a
     * dismiss from code.
     */
    private var closedByUser = false

    fun onDismissCallback(callback: (Pair<BottomMessageFragment, Boolean>) -> Unit) {
        dismissCallback = callback
    }

    override fun startJob() {
        // A sheet that is already added is not shown a second time: its job is removed instead and
        // the next one is started.
        if (isAdded) return FairJobScheduler.shared.deleteJobAndStartNext(priority, jobId)
        showOn(jobActivity?.get(), this, jobTag)
    }

    /** The copy the fragment manager brings back on a recreated screen has no message: that screen queues its own. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With a non-dismissible model, Back and outside taps do not cancel, so onCancel never
        // runs and any close is reported as made by the app.
        isCancelable = data.isDismissible
        val view = inflater.inflate(R.layout.fragment_bottom_message, container, false)
        view.findViewById<View>(R.id.iconImageView).visibility = if (data.userHasIcon) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.titleTextView).showText(data.title)
        view.findViewById<TextView>(R.id.infoTextView).let { info ->
            val terms = data.termsAction
            // The linked terms text is used only when termsActionText is true and termsAction is
            // set; otherwise infoText is shown, and the view is hidden when infoText is null or
            // empty.
            if (data.termsActionText && terms != null) info.showLinks(termsText(terms)) else info.showText(data.infoText)
        }
        view.findViewById<TextView>(R.id.infoText2TextView).showText(data.infoText2)
        view.findViewById<TextView>(R.id.hyperTextView).let { hyper ->
            data.hyperTextAndAction?.let { (text, link, action) ->
                link?.let { text.link(it) { action(Unit) } }
                hyper.showLinks(text)
            } ?: hyper.showText(null)
        }
        // Left comes before right and nulls are dropped, so with only a right action it lands on
        // the left button; a set singleActionText keeps only the first action.
        val actions = listOfNotNull(data.leftActionTextAndAction, data.rightActionTextAndAction)
            .let { if (data.singleActionText != null) it.take(1) else it }
        listOf(R.id.leftButton, R.id.rightButton).forEachIndexed { index, id ->
            val button = view.findViewById<Button>(id)
            val action = actions.getOrNull(index)
            // An unused button is hidden, and its click listener does nothing because the action
            // is null.
            button.visibility = if (action == null) View.GONE else View.VISIBLE
            button.text = action?.first
            // The action receives this sheet, so it can dismiss it.
            button.setOnClickListener { action?.second?.invoke(this) }
        }
        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        // Set before the dismissal that follows, so onDismiss reports false for a user close.
        closedByUser = true
        super.onCancel(dialog)
        // The collapse action runs only on a user cancel, never when the app dismisses the sheet.
        data.sheetCollapseAction?.invoke(Unit)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke(Pair(this, !closedByUser))
        // Runs on every dismissal, whatever caused it, so the queue always moves on.
        FairJobScheduler.shared.deleteJobAndStartNext(priority, jobId)
    }

    /** The message with its terms and privacy-policy parts opening those pages. */
    private fun termsText(terms: Pair<Int, Pair<Int, Int>>): SpannableString {
        // terms.first is a format string that takes two arguments, the terms and the privacy parts
        // named by the ids in terms.second; e.g. "Accept %1$s and %2$s" with "Terms" and "Privacy"
        // yields "Accept Terms and Privacy".
        val termsPart = getString(terms.second.first)
        val privacyPart = getString(terms.second.second)
        val pages = NoviAccountStorage.shared.configuration?.infoPages
        // Each part is found again in the formatted text and linked to its page, whose URL comes
        // from the account configuration's info pages.
        return SpannableString(getString(terms.first, termsPart, privacyPart)).apply {
            link(termsPart) { openPage(pages?.termsAndConditions) }
            link(privacyPart) { openPage(pages?.privacyPolicy) }
        }
    }

    private fun openPage(url: String?) {
        // Does nothing once the fragment is detached from its activity.
        activity?.let { ActivityRouter.gotoWebViewScreen(it, url) }
    }

    private fun SpannableString.link(part: String, onClick: () -> Unit) {
        // Only the first occurrence is linked; a part that is not found in the text adds no link.
        val start = indexOf(part)
        if (start < 0) return
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun TextView.showText(value: CharSequence?) {
        text = value
        // Null or empty text hides the view, so optional fields take no space.
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun TextView.showLinks(value: CharSequence) {
        showText(value)
        // Without a LinkMovementMethod, taps on ClickableSpans do not reach their onClick.
        movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        /** The sheet, ready to be queued; it shows on the activity when the scheduler starts it. */
        fun showAsJob(
            activity: FragmentActivity,
            data: BottomMessageModel,
            priority: Int,
            jobId: Int,
            tag: String
        ): BottomMessageFragment = BottomMessageFragment(data).also {
            // The fields are set on the new instance only; nothing is shown until the scheduler
            // calls startJob.
            it.priority = priority
            it.jobId = jobId
            it.jobActivity = WeakReference(activity)
            it.jobTag = tag
        }
    }
}
