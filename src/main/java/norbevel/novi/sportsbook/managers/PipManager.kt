package norbevel.novi.sportsbook.managers

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity showing picture-in-picture, if any, closed on logout. */
object PipManager {
    private var currentPipActivity: WeakReference<Activity>? = null

    fun finishCurrentPipActivity() {
        currentPipActivity?.get()?.finish()
        currentPipActivity = null
    }
}
