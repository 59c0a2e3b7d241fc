/*
 * Opens the URI's text in the in-app web view screen through ActivityRouter; an activity that is
 * not a FragmentActivity is ignored.
 */
package norbevel.novi.sportsbook.utils.customtabs

import android.app.Activity
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import norbevel.novi.sportsbook.managers.ActivityRouter

class WebviewFallback : CustomTabActivityHelper.CustomTabFallback {

    override fun openUri(activity: Activity, uri: Uri) {
        if (activity is FragmentActivity) {
            ActivityRouter.gotoWebViewScreen(activity, uri.toString(), false)
        }
    }
}
