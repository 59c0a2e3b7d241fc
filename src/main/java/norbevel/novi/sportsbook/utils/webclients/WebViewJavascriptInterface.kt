/*
 * Bridges messages from page JavaScript in the WebView into app actions. Each message is JSON:
 * either an array of action objects or a single one, each with an optional actionName string and
 * actionObj object. Every item gets its own WebActionsGenerator, built from this class's
 * constructor values and closeAction, which turns it into an action. The actions go to
 * WebActionsManager in one list and are then run as a chain. Input that parses as neither form is
 * dropped without error.
 */
package norbevel.novi.sportsbook.utils.webclients

import android.webkit.JavascriptInterface
import android.webkit.WebView
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.managers.WebActionsManager
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.utils.WebActionsGenerator
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class WebViewJavascriptInterface (
    private val userViewModel: UserViewModel,
    private val webview: WebView,
    private val analyticsTrackerAppsFlyer : AnalyticsTracker? = null,
    private val analyticsTracker: NoviAnalytics? = null,
    private val actionOpenEvent: ((Int) -> Unit)? = null,
    private val pokerAction: ((String) -> Unit)? = null,
    private val GA4Analytics: GA4Analytics? = null,
    private val clearAndCreateCookies: ((Unit) -> Unit)? = null,
    private val updatePendingWithdraws: ((Unit) -> Unit)? = null,
    private val pokerShortTermsNavCallback: ((String) -> Unit)? = null
) {

    /**
     * Read each time a message arrives and passed to every generator, so it must be set before the
     * page sends messages, or null is passed.
     */
    var closeAction: (()-> Unit)? = null

    /**
     * Android calls this on a WebView-owned background thread, not the main thread.
     */
    @JavascriptInterface
    fun receiveMessageFromJS(message: String){
        try {
            // A non-array message makes this throw, and the catch below retries it as a single
            // object.
            val jsonArray = Gson().fromJson(message,JsonArray::class.java)

            val actions = jsonArray.map {

                // Each element is serialized back to text and reparsed as an object. A non-object
                // element throws, sending the whole message to the single-object retry, where it
                // fails again and is dropped.
                val itemJsonObject = Gson().toJson(it)

                val obj = Gson().fromJson(itemJsonObject,JsonObject::class.java)
                // A missing actionName becomes an empty string, which is still passed to
                // getAction.
                val actionName = if(obj.has("actionName")) obj.get("actionName").asString else ""

                val actionObj = if(obj.has("actionObj")) obj.get("actionObj").asJsonObject else JsonObject()

                val action = WebActionsGenerator(webview, userViewModel,analyticsTracker,analyticsTrackerAppsFlyer,actionObj,closeAction,actionOpenEvent,pokerAction,GA4Analytics,clearAndCreateCookies,updatePendingWithdraws,pokerShortTermsNavCallback)

                 action.getAction(actionName)


            }

            // The whole list is parsed before the chain runs. Example:
            // [{"actionName":"a"},{"actionName":"b"}] yields two actions in array order, each with
            // an empty actionObj.
            WebActionsManager.parseActions(actions)
            WebActionsManager.executeChainActions()

        } catch (_: Exception){

            // The message is a single action object rather than an array of actions
            try {
                val obj = Gson().fromJson(message,JsonObject::class.java)
                val actionName = if(obj.has("actionName")) obj.get("actionName").asString else ""

                val actionObj: JsonElement = if(obj.has("actionObj")) obj.get("actionObj") else JsonObject()

                // The cast throws if actionObj is present but not an object, and the inner catch
                // then discards the message.
                val action = WebActionsGenerator(webview, userViewModel,analyticsTracker,analyticsTrackerAppsFlyer,actionObj as JsonObject,closeAction,actionOpenEvent,pokerAction,GA4Analytics,clearAndCreateCookies,updatePendingWithdraws,pokerShortTermsNavCallback)

                WebActionsManager.parseActions(listOf(action.getAction(actionName)))
                WebActionsManager.executeChainActions()
            } catch (_: Exception) {
            }
        }

    }
}
