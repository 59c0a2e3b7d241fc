/*
 * Checks that a push bundle naming the poker destination, handled by a home screen built under
 * Robolectric, starts the web-view action on the poker path of the configured navigation base
 * link. The account storage is a process-wide singleton, so the test sets its configuration first
 * and the @After step clears it for later tests.
 */
package norbevel.novi.sportsbook.managers.pushnotifications

import androidx.core.os.bundleOf
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.managers.NotificationRoutingDestinations
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.AccountConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push's destination routes from the home screen: the poker push opens the poker pages. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationDestinationHandlerTest {

    @After fun clear() {
        NoviAccountStorage.shared.configuration = null
    }

    @Test fun aPokerPushOpensThePokerPagesInTheWebView() {
        NoviAccountStorage.shared.configuration =
            AccountConfiguration(navigationLinks = AccountConfiguration.NavigationLinks("https://site.test/"))
        val home = Robolectric.buildActivity(HomeScreen::class.java).get()

        // handleNotificationDestination takes the bundle and returns a function, which is then
        // invoked with the poker routing destination.
        home.handleNotificationDestination(bundleOf("destination" to "poker"))(NotificationRoutingDestinations.poker)

        // The handler does not open anything itself; Robolectric's shadow records the intent it
        // started, and this reads that intent back.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals("norbevel.novi.sportsbook.action.WEB_VIEW", opened.action)
        assertEquals("https://site.test/poker", opened.getStringExtra("EXTRA_URL"))
    }
}
