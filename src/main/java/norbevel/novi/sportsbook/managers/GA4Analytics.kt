package norbevel.novi.sportsbook.managers

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

enum class GA4EventName {
    deposit_click, inbox_click, navigation_click, profile_click, registration_funnel
}

enum class GA4ScreenName(val text: String) {
    Sportsbook("Sportsbook"), SportsPromotions("Sports Promotions"), Registration("Registration"),
    Casino("Casino")
}

enum class GA4StageName {
    registration_credentials_alreadyregistered,
    registration_close,
    registration_step1_close,
    registration_step2_close,
    registration_step3_close,
    registration_step4_close,
    registration_step5_close
}

/** Logs Google Analytics 4 events through Firebase Analytics. */
class GA4Analytics(private val application: Application) {

    /** The screen an event fires from: the casino activities are the casino, the rest the sportsbook. */
    fun checkScreen(activity: Activity): GA4ScreenName =
        if (activity.javaClass.simpleName.startsWith("Casino")) GA4ScreenName.Casino else GA4ScreenName.Sportsbook

    /** Params and user data go into the event as they are, next to its screen and stage. */
    fun trackGA4Event(
        eventName: GA4EventName,
        stageName: GA4StageName? = null,
        screenName: GA4ScreenName,
        params: Map<String, String>? = null,
        userData: Map<String, String>? = null
    ) {
        val bundle = Bundle().apply {
            putString("screen_name", screenName.text)
            stageName?.let { putString("stage_name", it.name) }
            params?.forEach { (key, value) -> putString(key, value) }
            userData?.forEach { (key, value) -> putString(key, value) }
        }
        FirebaseAnalytics.getInstance(application).logEvent(eventName.name, bundle)
    }
}
