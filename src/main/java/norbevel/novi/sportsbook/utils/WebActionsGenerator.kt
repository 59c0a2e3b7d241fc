/*
 * The only state is what the constructor receives. Each step reads actionObj when it runs, not
 * when it is made, and the WebActionsManager.actionFinished call at the end of a step is what
 * moves the chain on.
 */
package norbevel.novi.sportsbook.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.google.gson.JsonObject
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.GA4EventName
import norbevel.novi.sportsbook.managers.GA4ScreenName
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.managers.WebActionsManager
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel

/**
 * Turns one action a web page sends (its name and actionObj) into a step of the web actions
 * chain. Each step runs on the main thread (the page calls in on its own thread); a login step
 * hands the chain on when the login answers, every other step at once. An unknown name is a step
 * that only hands on.
 */
class WebActionsGenerator(
    private val webView: WebView,
    private val userViewModel: UserViewModel,
    private val analyticsTracker: NoviAnalytics?,
    private val analyticsTrackerAppsFlyer: AnalyticsTracker?,
    private val actionObj: JsonObject,
    private val closeAction: (() -> Unit)?,
    private val actionOpenEvent: ((Int) -> Unit)?,
    private val pokerAction: ((String) -> Unit)?,
    private val ga4Analytics: GA4Analytics?,
    private val clearAndCreateCookies: ((Unit) -> Unit)? = null,
    private val updatePendingWithdraws: ((Unit) -> Unit)? = null,
    private val pokerShortTermsNavCallback: ((String) -> Unit)? = null
) {

    /**
     * Returns the step rather than running it, so the caller decides when it starts; calling the
     * result twice posts it twice.
     */
    fun getAction(actionName: String): () -> Unit = when (actionName) {
        "login" -> onMainThread {
            // A missing username or password is sent as an empty string; the login is not skipped.
            userViewModel.loginUser(string("username").orEmpty(), string("password").orEmpty(), false, false)
        }
        "logout" -> step { userViewModel.logout() }
        "close" -> step { closeAction?.invoke() }
        "openEvent" -> step { string("eventId")?.toIntOrNull()?.let { actionOpenEvent?.invoke(it) } }
        "poker" -> step { string("url")?.let { pokerAction?.invoke(it) } }
        "pokerShortTerms" -> step { string("sysName")?.let { pokerShortTermsNavCallback?.invoke(it) } }
        "refreshCookies" -> step { clearAndCreateCookies?.invoke(Unit) }
        "updatePendingWithdraws" -> step { updatePendingWithdraws?.invoke(Unit) }
        "updateFunds" -> step { userViewModel.fetchUserFunds() }
        "registrationStart" -> step { analyticsTrackerAppsFlyer?.trackRegistrationStart() }
        "deposit" -> step {
            // Without a GA4 tracker the click is not tracked, but the transaction is still sent.
            // The screen comes from the activity hosting the WebView, or is Sportsbook when its
            // context is not an activity.
            ga4Analytics?.let { ga4 ->
                val screen = (webView.context as? Activity)?.let { ga4.checkScreen(it) } ?: GA4ScreenName.Sportsbook
                ga4.trackGA4Event(GA4EventName.deposit_click, null, screen)
            }
            // A missing field, or one that is not a JSON primitive, skips the send.
            val method = string("transactionMethod")
            val id = string("transactionId")
            // E.g. method "card" and id "42" send ("card", "42", "Deposit").
            if (method != null && id != null) userViewModel.sendTransactionActionBlackBoxId(method, id, "Deposit")
        }
        else -> step { }
    }

    /**
     * Numbers and booleans come back as text; a JSON null is not a primitive, so it gives null
     * just like a missing key.
     */
    private fun string(key: String): String? =
        actionObj.get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /**
     * Each call makes a new main-looper Handler; post returns at once, so the page's thread never
     * waits for the block.
     */
    private fun onMainThread(block: () -> Unit): () -> Unit = { Handler(Looper.getMainLooper()).post(block) }

    /**
     * actionFinished runs after the block on the main thread, so the chain moves on only once this
     * step's work is done.
     */
    private fun step(block: () -> Unit): () -> Unit = onMainThread {
        block()
        WebActionsManager.actionFinished()
    }
}
