/*
 * Each override lets WebViewClient run its default handling first and then calls the matching
 * handler from the constructor. The finish handler also gets the URL that loaded.
 */
package norbevel.novi.sportsbook.utils.webclients

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Reports a page's start, its main-frame load errors and its finish to the screen's handlers. */
class NoviWebClient(
    private val onPageStarted: () -> Unit,
    private val onReceivedError: (WebResourceError?) -> Unit,
    private val onPageFinished: (String?) -> Unit
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onPageStarted()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A null request also counts here, because only an explicit false is filtered out. So an
        // error is ignored only when it is known to come from a subresource, such as an image or a
        // script.
        if (request?.isForMainFrame != false) onReceivedError(error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinished(url)
    }
}
