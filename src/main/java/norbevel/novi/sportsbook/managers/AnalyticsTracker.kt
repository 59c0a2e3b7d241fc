package norbevel.novi.sportsbook.managers

import android.app.Application
import com.appsflyer.AppsFlyerLib

/** Reports the app's marketing events to AppsFlyer (ad attribution). */
class AnalyticsTracker(private val application: Application) {

    fun trackRegistrationStart() {
        AppsFlyerLib.getInstance().logEvent(application, "registration_start", null)
    }
}
