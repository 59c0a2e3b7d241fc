package norbevel.novi.sportsbook.activities

import android.os.Looper
import android.webkit.WebView
import androidx.navigation.findNavController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.data_factories.RegisterDataFactory
import norbevel.novi.sportsbook.data_factories.RegistrationGovDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationGovViewFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.WebViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegistrationGovViewModel
import novi.bluebrown.library.backend.BackendRule
import novi.bluebrown.library.storage.ConsulConfigurationStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.str

/**
 * Registration with the gov.gr flag on: the flow opens at the gov.gr landing, its gov.gr card
 * opens the sign-in page, and the page's callback address goes to the server for its result (here
 * the form's data, which the server gives for the code the sign-in issued).
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    @get:Rule val rule = BackendRule()

    @After fun stop() = stopKoin()


    @Test fun theGovLandingOpensTheSignInPageWhoseCallbackIsChecked() {
        val app = RuntimeEnvironment.getApplication() as NovibetApplication
        startScreenKoin(app, module {
            single { AnalyticsTracker(app) }
            single { NoviAnalytics(app) }
            single { GA4Analytics(app) }
            single { RegistrationGovPipeLines() }
            factory { RegistrationGovDataFactory() }
            factory { RegistrationGovViewFactory() }
            viewModel { RegisterViewModel(app, RegisterDataFactory(app)) }
            viewModel { RegistrationGovViewModel(app, get(), get()) }
            viewModel { WebViewModel(app, get()) }
        })
        runBlocking { ConsulConfigurationStorage.shared.featureFlagsAsync.first() }
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        val navController = activity.findNavController(R.id.main_content)
        assertEquals(R.id.registrationGovFragment, navController.currentDestination?.id)

        // The gov.gr card's tap.
        GlobalContext.get().get<RegistrationGovPipeLines>().goToGovWebView.postValue(true)
        idleUntil(java.time.Duration.ofMillis(50)) { activity.findViewById<WebView>(R.id.webViewGov) != null }
        // Let the page's entering transition end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(R.id.govWebViewFragment, navController.currentDestination?.id)
        val webView = activity.findViewById<WebView>(R.id.webViewGov)
        val signInPage = shadowOf(webView).lastLoadedUrl
        assertTrue(signInPage, signInPage.contains("account-api/govgr-authorize?state="))

        // gov.gr signs the user in and sends the browser back to the callback address.
        val redirect = (java.net.URL(signInPage).openConnection() as java.net.HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        val code = redirect.substringAfter("code=")
        shadowOf(webView).webViewClient.onPageFinished(webView, redirect)
        // The server takes the code from the app's own request for the result.
        repeat(500) {
            if (rule.backend.state.sessions.values.any { it.registration.str("govCode") == code }) return
            Thread.sleep(10)
        }
        throw AssertionError("the callback did not reach the server")
    }
}
