package norbevel.novi.sportsbook.managers

import android.app.Application
import android.content.Context

/** The affiliate the app was installed through, as stored on the device; null when none. */
class AffiliatesManager private constructor(application: Application) {
    private val prefs = application.getSharedPreferences("affiliates", Context.MODE_PRIVATE)

    val affiliateID: String? get() = prefs.getString("affiliateID", null)
    val affiliateType: String? get() = prefs.getString("affiliateType", null)

    companion object {
        private var instance: AffiliatesManager? = null

        fun shared(application: Application): AffiliatesManager =
            instance ?: AffiliatesManager(application).also { instance = it }
    }
}
