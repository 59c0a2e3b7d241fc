package norbevel.novi.sportsbook.utils.webclients

import android.os.Looper
import android.webkit.WebView
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.data_factories.UserDataFactory
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page's bridge: a message of actions becomes the chain of app actions it names. */
@RunWith(RobolectricTestRunner::class)
class WebViewJavascriptInterfaceTest {

    @After fun stop() = stopKoin()

    @Test fun aMessageOfActionsOpensTheEventAndThenClosesThePage() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        stopKoin()
        startKoin { androidContext(app) }
        val done = mutableListOf<String>()
        val bridge = WebViewJavascriptInterface(
            UserViewModel(app, UserDataFactory()), WebView(app),
            actionOpenEvent = { done += "event $it" }
        ).apply { closeAction = { done += "close" } }

        bridge.receiveMessageFromJS(
            """[{"actionName":"openEvent","actionObj":{"eventId":4521}},{"actionName":"close"}]"""
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("event 4521", "close"), done)
    }
}
