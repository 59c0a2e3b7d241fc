package norbevel.novi.sportsbook.managers

import android.app.Application
import com.optimove.android.Optimove

enum class EVENTS {
    KYC_SCREEN_ENTERED
}

/** Reports the app's own events to Optimove, under the event's name in lower case. */
class NoviAnalytics(application: Application) {

    fun fireEvent(event: EVENTS) {
        Optimove.getInstance().reportEvent(event.name.lowercase(), null)
    }
}
