// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, the ad attribution service),
// which is not served: nothing leaves the device; the events the app logs are kept in memory.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    val loggedEvents = mutableListOf<Pair<String, Map<String, Any>?>>()

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>?) {
        loggedEvents.add(eventName to eventValues)
    }

    companion object {
        private val instance = AppsFlyerLib()
        @JvmStatic fun getInstance(): AppsFlyerLib = instance
    }
}
