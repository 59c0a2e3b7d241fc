package norbevel.novi.sportsbook.managers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import norbevel.novi.sportsbook.R

/**
 * Reminds the player how long they have been playing, once every [REMINDER_INTERVAL_SECONDS] of
 * counted gameplay.
 */
object PlaytimeReminderHelper {
    const val REMINDER_INTERVAL_SECONDS = 30 * 60L

    /** [seconds] is the gameplay so far; called from the timer's thread. */
    fun showReminderIfLimitReached(seconds: Long, activity: Activity) {
        if (seconds <= 0 || seconds % REMINDER_INTERVAL_SECONDS != 0L) return
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.playtime_reminder, seconds / 60))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
