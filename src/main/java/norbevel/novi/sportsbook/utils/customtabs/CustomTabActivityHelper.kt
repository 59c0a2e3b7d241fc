package norbevel.novi.sportsbook.utils.customtabs

import android.app.Activity
import android.net.Uri

/**
 * Custom Tabs support: what opens a link when no browser offers Custom Tabs.
 */
object CustomTabActivityHelper {

    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }
}
