package norbevel.novi.sportsbook.utils.jobScheduler

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import novi.bluebrown.library.JobManager.FairJob
import novi.bluebrown.library.JobManager.FairJobScheduler

/** A screen of the app's pop-up queue (a dialog or sheet shown in its turn). */
interface NovibetJob : FairJob

/**
 * Shows dialog, the job's screen, on activity in its turn. Without a screen, or on a finishing
 * one, the job is dropped and the next starts; on a screen being recreated (its state saved) it
 * waits for the new screen.
 */
fun FairJob.showOn(activity: FragmentActivity?, dialog: DialogFragment, tag: String?) = when {
    activity == null || activity.isFinishing -> FairJobScheduler.shared.deleteJobAndStartNext(priority, jobId)
    activity.supportFragmentManager.isStateSaved || activity.isDestroyed -> FairJobScheduler.shared.waitForScreen(this)
    else -> dialog.show(activity.supportFragmentManager, tag)
}
