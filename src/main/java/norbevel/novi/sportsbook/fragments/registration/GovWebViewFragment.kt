/*
 * Shows a WebView that loads the URL passed in the fragment arguments and watches each finished
 * page for the result of a gov.gr login. initLayout sets up the page settings, a JavaScript
 * bridge, download handling, the page and chrome clients and cookies, and only then loads the URL.
 * When a callback URL finishes loading, WebViewModel.fetchGovResultModel turns it into a result. A
 * success goes to the shared RegisterViewModel; a failure sends the error name there and pops this
 * fragment. onPause disposes the view model and onDestroyView destroys the WebView.
 */
package norbevel.novi.sportsbook.fragments.registration

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.WebViewModel
import norbevel.novi.sportsbook.utils.webclients.NoviChromeWebClient
import norbevel.novi.sportsbook.utils.webclients.NoviWebClient
import norbevel.novi.sportsbook.utils.webclients.WebViewJavascriptInterface
import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.account.NoviAccountStorage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GovWebViewFragment() : BaseFragment<WebViewModel>() {
    override val viewModel: WebViewModel by viewModel()
    private lateinit var webview: WebView
    private lateinit var progressBar: ProgressBar
    var url: String = ""
    private val analyticsTrackerAppsFlyer: AnalyticsTracker by inject()
    private val viewModelRegister: RegisterViewModel by sharedViewModel()
    private val analytics: NoviAnalytics by inject()
    private val ga4Analytics: GA4Analytics by inject()
    override fun initLayout(view: View) {
        // A missing URL argument becomes an empty string, so URLUtil.isValidUrl fails, the cookie
        // block is skipped and an empty URL is loaded.
        url = (arguments?.getString(URL)) ?: ""
        webview = view.findViewById(R.id.webViewGov)
        progressBar = view.findViewById(R.id.webview_progressbar_loading)
        val webSettings: WebSettings = webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        // Page scripts reach this bridge under the name "callbackHandler". Its
        // updatePendingWithdraws callback refreshes the pending withdrawal count and reloads this
        // WebView.
        webview.addJavascriptInterface(
            WebViewJavascriptInterface(
                userViewModel,
                webview,
                analyticsTrackerAppsFlyer,
                analytics,
                GA4Analytics = ga4Analytics,
                updatePendingWithdraws = updatePendingWithdraws()
            ),
            "callbackHandler"
        )
        // The lambda's url is the download link, which shadows the field. It is opened through an
        // ACTION_VIEW intent instead of being loaded in the WebView.
        webview.setDownloadListener { url, _, _, _, _ ->
            val mainActivity = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            startActivity(mainActivity)
        }
        // Colour 0 is fully transparent, so the fragment background shows behind the page.
        webview.setBackgroundColor(0)
        webview.setWebViewClient(
            NoviWebClient(
                { },
                onReceivedError = { error -> activity?.finish() },
                onPageFinished = { url ->
                    if (url != null) {
                        // A denial anywhere in the finished URL closes the whole host activity,
                        // not just this fragment.
                        if (url.contains("access_denied"))
                            activity?.finish()
                        // The gov.gr redirect carries the login result; clear the page and fetch it
                        if (url.contains("/govgr-callback")) {
                            webview.loadUrl("")
                            // On success the single-step registration flag is set before the gov
                            // parameters are handed to RegisterViewModel. On failure the error
                            // enum's name opens the bottom sheet through the shared view model.
                            viewModel.fetchGovResultModel(url, {
                                NoviAccountStorage.shared.showSingleStepRegistration = true
                                viewModelRegister.setGovParams().invoke(it)
                            }, { errorType ->
                                viewModelRegister.setGovBottomSheetParams(
                                    errorType.name,
                                    openBottomSheet = true
                                )
                                findNavController().popBackStack()
                            })
                        }
                    }
                }
            )
        )

        webview.webChromeClient = NoviChromeWebClient()
        // All cookies are cleared first, so each visit starts without earlier WebView session
        // cookies. Third-party cookies are accepted for this WebView.
        CookieManager.getInstance().apply {
            removeAllCookies(null)
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webview,true)
        }
        // The stored cookie string is split on ';' and each piece is set against the URL host. For
        // example, "a=1;b=2" gives the cookies "a=1" and "b=2", followed by the fixed
        // Webview-Channel cookie.
        val cookies: String? = ConnectionStorage.getCookiesFor(url)
        if (!TextUtils.isEmpty(cookies) && URLUtil.isValidUrl(url)) {
            try {
                val cookieManager = CookieManager.getInstance()
                cookies?.split(";")?.forEach {
                    cookieManager.setCookie(Uri.parse(url).host, it)
                }
                cookieManager.setCookie(Uri.parse(url).host, "Webview-Channel=AndroidMobile")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The progress bar is hidden before loading, and nothing in this fragment shows it again.
        progressBar.visibility = View.GONE
        webview.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the argument into the field but does not reload the WebView.
        url = arguments?.getString(URL) ?: ""
    }

    override fun render(viewState: ViewState) {}
    override fun getLayoutRes(): Int = R.layout.fragment_gov_web_view

    /**
     * Returns a lambda instead of running it, and ignores the Unit argument. webview is read only
     * when the lambda is invoked, after initLayout has set it.
     */
    private fun updatePendingWithdraws(): (Unit) -> Unit {
        return {
            viewModel.getPendingWithdrawalsCount()
            webview.reload()
        }
    }

    companion object {
        private const val URL = "URL"
        private const val TAG = "GovWebViewFragment"
    }

    override fun onPause() {
        super.onPause()
        viewModel.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the WebView with the view; initLayout sets up new settings, clients and cookies
        // for the next view.
        webview.destroy()
    }
}
