/*
 * Shows a full-screen WebView with JavaScript and DOM storage on, and wires the page to the app
 * through a script bridge. The view is built in onCreate before anything loads, and each URL goes
 * through load so that stored cookies are set first. The view model's work is disposed on every
 * pause, and the view is destroyed with the activity.
 */
package norbevel.novi.sportsbook.activities

import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.WebViewModel
import norbevel.novi.sportsbook.utils.webclients.WebViewJavascriptInterface
import novi.bluebrown.library.ConnectionStorage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The web view screen ActivityRouter.gotoWebViewScreen and gotoWebViewActionScreen open (action
 * WEB_VIEW): it loads EXTRA_URL with the app's session cookies, or the game WebViewModel fetches
 * for WEB_ACTION (closing when there is none). The page's messages reach the app through
 * [WebViewJavascriptInterface], added as GovWebViewFragment adds it; the page's close closes it.
 */
class WebViewActivity : AppCompatActivity() {

    private val viewModel: WebViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    private val analyticsTrackerAppsFlyer: AnalyticsTracker by inject()
    private val analytics: NoviAnalytics by inject()
    private val ga4Analytics: GA4Analytics by inject()
    private lateinit var webview: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webview = WebView(this)
        setContentView(webview)
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
        webview.webViewClient = WebViewClient()
        // The bridge is exposed to page script under the name callbackHandler. When the page
        // reports a change to pending withdrawals, the count is refetched and the page reloads so
        // it shows the new state.
        webview.addJavascriptInterface(
            WebViewJavascriptInterface(
                userViewModel,
                webview,
                analyticsTrackerAppsFlyer,
                analytics,
                GA4Analytics = ga4Analytics,
                updatePendingWithdraws = {
                    viewModel.getPendingWithdrawalsCount()
                    webview.reload()
                }
            ).apply { closeAction = ::finish },
            "callbackHandler"
        )
        // An explicit URL wins. Without one, the WEB_ACTION extra, which may be null, is passed to
        // handleAction, with load and finish as its two outcomes.
        val url = intent.getStringExtra(ActivityRouter.EXTRA_URL)
        if (url != null) load(url)
        else intent.getStringExtra(ActivityRouter.WEB_ACTION).let { action ->
            viewModel.handleAction(action, action, ::load, ::finish)
        }
    }

    private fun load(url: String) {
        // The stored cookie string is split on ';' and each part is trimmed, so "a=1; b=2" sets
        // "a=1" and "b=2" for this URL before the request starts. A null result sets nothing.
        ConnectionStorage.getCookiesFor(url)?.split(";")?.forEach { CookieManager.getInstance().setCookie(url, it.trim()) }
        webview.loadUrl(url)
    }

    override fun onPause() {
        super.onPause()
        // Disposed on each pause, not only when leaving, so no pending work keeps calling back
        // into a paused screen.
        viewModel.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the activity's own teardown, and it must not be used
        // after this.
        webview.destroy()
    }
}
