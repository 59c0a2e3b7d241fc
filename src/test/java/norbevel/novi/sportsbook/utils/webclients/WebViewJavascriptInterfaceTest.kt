/*
 * Sends JSON messages into WebViewJavascriptInterface as the page would and records which
 * callbacks fire. The test idles the main looper before checking, so any work the bridge posts
 * there has run. The first test sends an array of two actions, and the second sends a single
 * action object.
 */
package norbevel.novi.sportsbook.utils.webclients

import android.os.Looper
import android.webkit.WebView
import norbevel.novi.sportsbook.NovibetApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page's bridge: a message of actions becomes the chain of app actions it names. */
@RunWith(RobolectricTestRunner::class)
class WebViewJavascriptInterfaceTest {

    private val app = RuntimeEnvironment.getApplication() as NovibetApplication
    /**
     * Each callback appends a label, so the order of entries shows the order in which the actions
     * ran.
     */
    private val done = mutableListOf<String>()

    @Test fun aMessageOfActionsOpensTheEventAndThenClosesThePage() {
        val bridge = WebViewJavascriptInterface(
            GlobalContext.get().get(), WebView(app),
            actionOpenEvent = { done += "event $it" }
        ).apply { closeAction = { done += "close" } }

        bridge.receiveMessageFromJS(
            """[{"actionName":"openEvent","actionObj":{"eventId":4521}},{"actionName":"close"}]"""
        )
        shadowOf(Looper.getMainLooper()).idle()

        // The openEvent action passes its eventId 4521 to actionOpenEvent before close runs.
        assertEquals(listOf("event 4521", "close"), done)
    }

    @Test fun aSingleActionMessageReachesTheCallbackAnArrayWouldReach() {
        val bridge = WebViewJavascriptInterface(
            GlobalContext.get().get(), WebView(app),
            updatePendingWithdraws = { done += "withdraws" }
        )

        bridge.receiveMessageFromJS("""{"actionName":"updatePendingWithdraws"}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("withdraws"), done)
    }
}
