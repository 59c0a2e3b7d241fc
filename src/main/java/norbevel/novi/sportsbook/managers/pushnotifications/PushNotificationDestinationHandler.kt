/*
 * Turns push-notification payloads into navigation from the home screen.
 * handleNotificationDestination captures the notification extras and returns a callback that,
 * given a routing destination, reloads a home tab or opens a web view, casino or other screen. For
 * account-only destinations it sends signed-out users to login first, with a callback that repeats
 * the same navigation afterwards. handleEventDestination returns a callback that opens a live or
 * pre-live event screen from an id and a live flag. Neither function navigates by itself;
 * navigation happens only when the returned lambda is invoked.
 */
package norbevel.novi.sportsbook.managers.pushnotifications

import android.os.Bundle
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.managers.NotificationRoutingDestinations
import norbevel.novi.sportsbook.models.casino.CasinoNavigationTabs
import norbevel.novi.sportsbook.models.enums.WebViewActionName
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.SportBookStorage

/**
 * The extras bundle is captured when the lambda is built, so every invocation reads keys from that
 * same bundle; a null bundle makes every extras lookup below yield null.
 */
fun HomeScreen.handleNotificationDestination(extras: Bundle?): (NotificationRoutingDestinations) -> Unit = { route ->
    when (route) {
        // Tab destinations reload the matching home page through forcePushReload instead of
        // starting another screen.
        NotificationRoutingDestinations.live -> forcePushReload(R.id.livePage)
        NotificationRoutingDestinations.prelive -> forcePushReload(R.id.preLivePage)
        NotificationRoutingDestinations.dailycoupon -> forcePushReload(R.id.couponPage)
        NotificationRoutingDestinations.virtuals -> ActivityRouter.gotoWebViewScreen(
            this,
            SportBookStorage.virtuals?.url
        )
        NotificationRoutingDestinations.novileague -> ActivityRouter.gotToNovileague(this)
        // Signed-in users go straight to bet radio; others see login first, and afterLogin opens
        // bet radio with the home screen as context.
        NotificationRoutingDestinations.betradio -> userViewModel.let {
            if (userViewModel.isAuthenticateUser)
                ActivityRouter.goToBetRadio(this)
            else
                ActivityRouter.gotoLoginScreen(
                    this,
                    afterLogin = { ActivityRouter.goToBetRadio(this@handleNotificationDestination) }
                )
        }
        NotificationRoutingDestinations.web -> {
            // The target address comes from the "webdestination" extra and is null when the key is
            // missing.
            val url = extras?.getString("webdestination")
            ActivityRouter.gotoWebViewScreen(
                this,
                url = url,
            )
        }
        // Same login gate as bet radio, but the target is the web-view action screen for the
        // noviboard action.
        NotificationRoutingDestinations.noviboard -> {
            userViewModel.let {
                if (userViewModel.isAuthenticateUser)
                    ActivityRouter.gotoWebViewActionScreen(
                        this,
                        WebViewActionName.NOVIBOARD.action
                    )
                else
                    ActivityRouter.gotoLoginScreen(
                        this,
                        afterLogin = {
                            ActivityRouter.gotoWebViewActionScreen(
                                this@handleNotificationDestination,
                                WebViewActionName.NOVIBOARD.action
                            )
                        }
                    )
            }
        }
        NotificationRoutingDestinations.giftwheel -> {
            userViewModel.let {
                if (userViewModel.isAuthenticateUser) {
                    ActivityRouter.gotoWebViewActionScreen(
                        this,
                        WebViewActionName.GIFTWHEEL.action
                    )
                } else ActivityRouter.gotoLoginScreen(
                    this,
                    afterLogin = {
                        ActivityRouter.gotoWebViewActionScreen(
                            this@handleNotificationDestination,
                            WebViewActionName.GIFTWHEEL.action
                        )
                    }
                )
            }
        }
        NotificationRoutingDestinations.casino -> {
            // Three-way choice: a "casinogame" destination with any non-null casinourl, even an
            // empty one, opens the game; otherwise a non-empty casinourl opens that address;
            // otherwise the destination string, defaulting to "casino", is looked up as a tab
            // name.
            val casinoUrl = extras?.getString("casinourl")
            val navigation = extras?.getString("casinodestination")
            if (navigation == "casinogame" && casinoUrl != null) {
                ActivityRouter.goToCasinoGame(this, casinoUrl)
            } else if (!casinoUrl.isNullOrEmpty()) {
                ActivityRouter.goToCasinoUrl(this, casinoUrl)
            } else {
                try {
                    // valueOf needs an exact constant name, so an unknown or differently cased
                    // destination throws; the exception is only printed and no casino screen
                    // opens.
                    val newNavigation = CasinoNavigationTabs.valueOf(navigation ?: "casino")
                    ActivityRouter.goToCasino(this, newNavigation)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        NotificationRoutingDestinations.poker -> {
            // The address is the configured web-view relative link with "poker" appended.
            val pokerBaseUrl = String.format(
                "%s%s",
                NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink, "poker"
            )
            // Opens only when the "destination" extra is exactly "poker"; any other value leaves
            // the user where they are.
            if (extras?.getString("destination") == "poker" && pokerBaseUrl.isNotEmpty())
                ActivityRouter.gotoWebViewScreen(
                    this,
                    pokerBaseUrl,
                    bgResource = R.drawable.ic_gradient_background
                )
        }
        else -> {
            /* do nothing */
        }
    }
}

// MARK: - Events

fun HomeScreen.handleEventDestination(): (Pair<String, Boolean>) -> Unit = { (eventId, isLive) ->
    if (isLive) {
        // Ids that do not parse as Int, such as "abc", are dropped silently; "123" with isLive
        // true opens the live event screen for 123.
        eventId.toIntOrNull()?.let {
            ActivityRouter.gotoLiveEventScreen(
                this,
                eventId = it
            )
        }
    } else {
        eventId.toIntOrNull()?.let {
            ActivityRouter.gotoPreliveEventScreen(
                this,
                eventId = it
            )
        }
    }
}
