/*
 * Turns actions sent from a web page into navigation events, and runs the network lookups a web
 * view screen needs. handleWebAction reads each JSON action and posts a URL, tab or banner action
 * to one of several LiveData streams. The screen subscribes to those streams through the observe
 * methods and detaches from them through stopObservation. The lookup methods each attach a result
 * handler to a controller's response, start the request and report through callbacks. These cover
 * a ThunderBite game, a government identity result, and a poker lobby URL with player
 * verification. The class also remembers the last loaded URL and builds the league page URL.
 */
package norbevel.novi.sportsbook.ui.viewmodels.activities

import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.models.casino.CasinoNavigationTabs
import norbevel.novi.sportsbook.models.casino.getInternalCasinoNavigation
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.utils.managers.PendingWithdrawalsCountManager

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.GovRetrieveResultModelController
import novi.bluebrown.library.account.models.GovRetrieveResultModel
import novi.bluebrown.library.casino.models.CasinoPlayGame
import novi.bluebrown.library.marketing.controllers.PokerOnlineController
import novi.bluebrown.library.marketing.controllers.PokerVerificationController
import novi.bluebrown.library.marketing.response.PokerVerificationResponse
import novi.bluebrown.library.sportsbook.ThunderBiteGameController
import novi.bluebrown.library.sportsbook.internal.models.PromotionThunderBite
import novi.bluebrown.library.sportsbook.response.BannerItemType
import novi.bluebrown.library.sportsbook.response.models.BannerActionsValues
import novi.bluebrown.library.storage.NoviLanguageStorage

class WebViewModel(
    app: NovibetApplication,
    private val userViewModel: UserViewModel
) : BaseViewModel(app) {

    /**
     * Replaced on every getPendingWithdrawalsCount call and released by dispose.
     */
    private var pendingWithdrawalsCountManager: PendingWithdrawalsCountManager? = null
    /**
     * Each stream below stays null until its observe method runs, so a post made before then is
     * dropped by the safe call.
     */
    private var openUrlStreamAuth: MutableLiveData<String>? = null
    private var openUrlStream: MutableLiveData<String>? = null
    private var openActions: MutableLiveData<BannerActionsValues>? = null
    private var openCasinoTabs: MutableLiveData<CasinoNavigationTabs>? = null
    private var openWebViewActivityStream: MutableLiveData<String>? = null
    private var openInternalUrlStream: MutableLiveData<String>? = null
    private var showLoginStream: MutableLiveData<PendingLoginData>? = null

    // controllers
    private val thunderBiteGameController by lazy { ThunderBiteGameController() }
    private val govRetrieveResultModelController by lazy { GovRetrieveResultModelController() }
    private val pokerVerificationController by lazy { PokerVerificationController() }
    private val pokerOnlineController by lazy { PokerOnlineController() }
    /**
     * Set by updateLatestUrl; a bare webViewBaseUrl is stored as the casino page for the selected
     * tab instead.
     */
    private var latestUrl: String? = null
    var preserveHistory = true
    val webViewBaseUrl = "https://casino.example/"

    /**
     * Detaches the owner's observers but keeps each stream instance, so a later observe call
     * replaces the stream with a new one.
     */
    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        openUrlStream?.removeObservers(owner)
        openUrlStreamAuth?.removeObservers(owner)
        openActions?.removeObservers(owner)
        openCasinoTabs?.removeObservers(owner)
        openInternalUrlStream?.removeObservers(owner)
        showLoginStream?.removeObservers(owner)
        openWebViewActivityStream?.removeObservers(owner)
    }

    fun observeOpenWebViewActivityStream(owner: LifecycleOwner, observer: Observer<String>) {
        // A new instance is created on every call, so later posts reach only this observer; an
        // observer left on an earlier instance gets nothing more.
        openWebViewActivityStream = MutableLiveData()
        openWebViewActivityStream?.observe(owner, observer)
    }

    fun observeUrlStream(owner: LifecycleOwner, observer: Observer<String>) {
        openUrlStream = MutableLiveData()
        openUrlStream?.observe(owner, observer)
    }

    fun observeInternalAuth(owner: LifecycleOwner, observer: Observer<String>) {
        openUrlStreamAuth = MutableLiveData()
        openUrlStreamAuth?.observe(owner, observer)
    }

    fun observeShowLoginStream(owner: LifecycleOwner, observer: Observer<PendingLoginData>) {
        showLoginStream = MutableLiveData()
        showLoginStream?.observe(owner, observer)
    }

    fun observeInternalUrlStream(owner: LifecycleOwner, observer: Observer<String>) {
        openInternalUrlStream = MutableLiveData()
        openInternalUrlStream?.observe(owner, observer)
    }

    fun observeActions(owner: LifecycleOwner, observer: Observer<BannerActionsValues>) {
        openActions = MutableLiveData()
        openActions?.observe(owner, observer)
    }

    fun observeCasinoTabs(owner: LifecycleOwner, observer: Observer<CasinoNavigationTabs>) {
        openCasinoTabs = MutableLiveData()
        openCasinoTabs?.observe(owner, observer)
    }

    /**
     * Requests the ThunderBite game for the given action and route and hands
     * the resulting iframe url to [callBack], or calls [failureCallback] when no game is returned.
     */
    private fun fetchThunderBiteGame(
        webViewActionName: String,
        route: String,
        callBack: (String) -> Unit,
        failureCallback: () -> Unit
    ) {
        // The handler is attached before initRequest and fetchData run, and both success and
        // failure are passed to the main thread.
        disposable(thunderBiteGameController.response) { result: Result<PromotionThunderBite> ->
            val promotionThunderBite = result.getOrNull()
            if (promotionThunderBite != null && promotionThunderBite.url != null) {
                // formatIframeUrl returns a function that is invoked at once; a game whose url is
                // null is reported through failureCallback.
                formatIframeUrl(callBack)(promotionThunderBite)
            } else {
                handleError(failureCallback)
            }
        }

        // The route comes first and the action name second, which is the reverse of this method's
        // parameter order.
        thunderBiteGameController.initRequest(route, webViewActionName)
        thunderBiteGameController.fetchData()
    }

    /**
     * Runs the callback on the main thread, whatever thread the response arrives on.
     */
    internal fun handleError(failureCallback: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) { failureCallback() }
    }

    /**
     * The returned function launches on the main thread and reads url again there, so callBack is
     * skipped if url is null at that point.
     */
    private fun formatIframeUrl(callBack: (String) -> Unit): (PromotionThunderBite) -> Unit = { promotionThunderBite ->
        viewModelScope.launch(Dispatchers.Main) { promotionThunderBite.url?.let(callBack) }
    }

    /**
     * Reads state and code from the redirect URL's query and sends them to the controller. It then
     * reports the mobile number and email on success, or an ErrorType otherwise. Unlike the other
     * lookups, these callbacks are invoked directly and not moved to the main thread.
     */
    fun fetchGovResultModel(
        url: String,
        successCallBack: (Pair<String, String>) -> Unit,
        errorCallback: (ErrorType) -> Unit
    ) {
        // Either value is null when its query parameter is absent, and it is passed on as null.
        val (state, code) = extractParamsFromUrl().invoke(url)

        disposable(govRetrieveResultModelController.response) { resultModel: Result<GovRetrieveResultModel> ->
            val govResultModel = resultModel.getOrNull()
            if (govResultModel == null) {
                errorCallback.invoke(ErrorType.GENERIC_ERROR)
                return@disposable
            }

            if (govResultModel.success) {
                successCallBack(Pair(govResultModel.mobileNumber, govResultModel.email))
            } else {
                // When success is false and errors is null, errorCallback receives GENERIC_ERROR.
                govResultModel.errors?.let { errors ->
                    var errorType = ErrorType.GENERIC_ERROR
                    // Only the last field decides the result: for fields with codes A then B,
                    // errorType becomes fromErrorCode(B). With null or empty fields it stays
                    // GENERIC_ERROR.
                    errors.fields?.forEach { errorType = ErrorType.fromErrorCode(it.errorCode.orEmpty()) }
                    errorCallback.invoke(errorType)
                } ?: errorCallback.invoke(ErrorType.GENERIC_ERROR)
            }
        }

        govRetrieveResultModelController.initRequest(state, code)
        govRetrieveResultModelController.fetchData()
    }

    /**
     * The pair is ordered state first, then code, which is what the destructuring and
     * initRequest(state, code) expect. For example, a query of ?code=abc&state=xyz yields ("xyz",
     * "abc").
     */
    private fun extractParamsFromUrl(): (String) -> Pair<String?, String?> = { url ->
        val uri = Uri.parse(url)
        val code = uri.getQueryParameter("code")
        val state = uri.getQueryParameter("state")

        state to code
    }

    /**
     * Asks for the lobby's play URL and reports a pair to callBack on the main thread. The first
     * value is true unless a verification step was needed and failed.
     */
    fun fetchPokerUrl(
        lobby: String,
        callBack: (Pair<Boolean, String?>) -> Unit
    ) {
        val success: (CasinoPlayGame) -> Unit = { result: CasinoPlayGame ->
            if (result.errorMessage == "PokerVerificationFailed") {
                onVerifyPokerPlayer { isSuccess ->
                    viewModelScope.launch(Dispatchers.Main) {
                        callBack(isSuccess to result.url)
                    }
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    callBack(true to result.url)
                }
            }
        }
        // The handler is attached before the request is started, as in the other lookups.
        disposable(pokerOnlineController.response, success)

        pokerOnlineController.initRequestWith(lobby)
        pokerOnlineController.fetchData()
    }

    /**
     * The callback runs on whatever thread the verification response arrives on; fetchPokerUrl
     * moves it to the main thread itself.
     */
    private fun onVerifyPokerPlayer(
        callback: (Boolean) -> Unit
    ) {
        val success: (PokerVerificationResponse) -> Unit = { response ->
            callback(response.success)
        }
        disposable(pokerVerificationController.response, success)

        pokerVerificationController.initRequestWith()
        pokerVerificationController.fetchData()
    }

    /**
     * Creates a new manager on each call and starts its fetch; dispose releases the current one.
     */
    fun getPendingWithdrawalsCount() {
        pendingWithdrawalsCountManager = PendingWithdrawalsCountManager()
        pendingWithdrawalsCountManager?.fetchData()
    }

    /**
     * Returns a handler that the web page bridge can call with a (type, data) pair. Posts use
     * postValue, so the handler may run off the main thread. If several values are posted to one
     * stream before the main thread runs, LiveData delivers only the last.
     */
    fun handleWebAction(): (Pair<String, JsonElement>) -> Unit {
        return handler@{ action: Pair<String, JsonElement> ->
            val (type, data) = action
            // Any data that is not a JSON object is ignored, whatever the type.
            if (data !is JsonObject) return@handler

            // Matching ignores case, so "Redirect" and "REDIRECT" take the same branch as
            // "redirect".
            when (type.lowercase(Locale.ROOT)) {
                "sportsbook_relative_link", "casino_relative_link" -> {
                    val path = data.asJsonObject["url"]?.asString ?: return@handler
                    // If the configuration or its relative link is null, %s formats it as the text
                    // "null" before the path.
                    openInternalUrlStream?.postValue(
                        String.format(
                            "%s%s",
                            NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink,
                            path
                        )
                    )
                }
                "redirect" -> {
                    // Redirects read restrictedUrl, not url, and the value is sent to the external
                    // URL stream as is.
                    val url = data.asJsonObject["restrictedUrl"]
                        ?: return@handler

                    openUrlStream?.postValue(url.asString)
                }
                "external_link" -> {
                    val url = data.asJsonObject["url"]
                        ?: return@handler

                    openUrlStream?.postValue(url.asString)
                }
                "internal_link" -> {
                    val path = data.asJsonObject["url"]
                        ?: return@handler

                    // Internal links are prefixed with webViewBaseUrl; a path "games" becomes
                    // webViewBaseUrl followed by "games".
                    openInternalUrlStream?.postValue("$webViewBaseUrl${path.asString}")
                }
                "poker_online" -> {
                    val url = data as JsonObject
                    // A missing url becomes an empty string, and handlePoker is still attempted
                    // with it.
                    val pokerUrl = url["url"]?.asString.orEmpty()
                    if (userViewModel.isAuthenticateUser) {
                        handlePoker(pokerUrl)
                    } else {
                        // Guests are asked to log in first; handle() later resumes the poker flow
                        // with the same URL.
                        showLoginStream?.postValue(PendingLoginData(LoginCase.Poker, pokerUrl))
                    }
                }
                "poker" -> {
                    val url = data.asJsonObject["url"]
                        ?: return@handler

                    openInternalUrlStream?.postValue(
                        String.format(
                            "%s%s",
                            NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink,
                            url.asString
                        )
                    )
                }
                "login" -> {
                    // Login also reads restrictedUrl, prefixes it with webViewBaseUrl and sends it
                    // to the auth stream.
                    val path = data.asJsonObject["restrictedUrl"]
                        ?: return@handler

                    val url = "${webViewBaseUrl}${path.asString}"
                    openUrlStreamAuth?.postValue(url)
                }
                "prelive" -> openActions?.postValue(
                    BannerActionsValues(
                        BannerItemType.prelive.value,
                        null
                    )
                )
                "live" -> openActions?.postValue(
                    BannerActionsValues(
                        BannerItemType.live.value,
                        null
                    )
                )
                "casino" -> {
                    // The tab is posted before the url check, so the tab switches even when the
                    // action has no url.
                    openCasinoTabs?.postValue(CasinoNavigationTabs.casino)
                    val path = data.asJsonObject["url"] ?: return@handler
                    openInternalUrlStream?.postValue(
                        String.format(
                            "%s%s",
                            NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink,
                            path.asString
                        )
                    )
                }
                "live-casino" -> {
                    openCasinoTabs?.postValue(CasinoNavigationTabs.liveCasino)
                    val path = data.asJsonObject["url"] ?: return@handler
                    openInternalUrlStream?.postValue(
                        String.format(
                            "%s%s",
                            NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink,
                            path.asString
                        )
                    )
                }
                "casino_offers" -> {
                    val path = data.asJsonObject["url"] ?: return@handler
                    openInternalUrlStream?.postValue(
                        String.format(
                            "%s%s",
                            NoviAccountStorage.shared.configuration?.navigationLinks?.webviewsRelativeLink,
                            path.asString
                        )
                    )
                }
                else -> {
                    // Unknown types are forwarded with their original, un-lowercased name, and a
                    // null URL when url is missing.
                    var finalUrl: String? = null
                    data.asJsonObject["url"]?.apply {
                        finalUrl = asString
                    }

                    openActions?.postValue(
                        BannerActionsValues(type, finalUrl)
                    )
                }
            }
        }
    }

    /**
     * Resumes the action saved when login was requested. Only the poker case acts, and its data
     * must be a String.
     */
    fun handle(loginData: PendingLoginData) {
        when (loginData.loginCase) {
            LoginCase.Poker -> handlePoker(loginData.data as String)
            else -> Unit
        }
    }

    /**
     * Loads the ThunderBite game for the given action and route,
     * or reports failure when either of them is missing.
     */
    fun handleAction(
        action: String?,
        route: String?,
        callBack: (String) -> Unit,
        failureCallBack: () -> Unit
    ) {
        if (action != null && route != null) {
            fetchThunderBiteGame(
                action,
                route,
                { callBack(it) },
                { failureCallBack() }
            )
        } else {
            failureCallBack.invoke()
        }
    }

    fun getLatestUrl(): String? {
        return latestUrl
    }

    /**
     * Stores url as given, except a URL exactly equal to webViewBaseUrl. That one is mapped to the
     * casino, live casino or ladies page for the selected menu item. Any other item id, or a null
     * one, keeps url.
     */
    fun updateLatestUrl(url: String?, selectedItemId: Int?) {
        latestUrl = url
        if (url?.equals(webViewBaseUrl) == true) {
            selectedItemId.let {
                latestUrl = if (it == R.id.casinoDest) {
                    getInternalCasinoNavigation(CasinoNavigationTabs.casino)
                } else if (it == R.id.liveCasinoDest) {
                    getInternalCasinoNavigation(CasinoNavigationTabs.liveCasino)
                } else if (it == R.id.noviladiesDest) {
                    getInternalCasinoNavigation(CasinoNavigationTabs.noviLadies)
                } else url
            }
        }
    }

    /**
     * Builds the league page URL; the country part is "GR" in lowercase, that is "gr".
     */
    fun provideUrl(isAuth: Boolean): String {
        val url = StringBuilder()

        url.append("https://league-${"GR".lowercase()}.example/")

        // For user "a b", profile 42 and language "en", this appends
        // ?username=a%20b&userid=42&culture=en. A missing session leaves username and userid
        // empty.
        if (isAuth) {
            url.append("?username=")
            url.append(Uri.encode(NoviAccountStorage.shared.userSession?.userName.orEmpty()))

            url.append("&userid=")
            url.append(NoviAccountStorage.shared.userSession?.profileId?.toString().orEmpty())

            url.append("&culture=")
            url.append(Uri.encode(NoviLanguageStorage.shared.getLanguage()))
        }

        return url.toString()
    }

    /**
     * Opens the poker URL in a web view activity only after the lookup succeeds and returns a
     * usable URL.
     */
    private fun handlePoker(pokerUrl: String) {
        // A failed verification stops here, before the url checks below.
        fetchPokerUrl(pokerUrl) { (isSuccess, url) ->
            if (!isSuccess) return@fetchPokerUrl
            // isBlank already covers the empty case, so together these reject null, empty and
            // whitespace-only URLs.
            if (url.isNullOrEmpty() || url.isBlank()) return@fetchPokerUrl
            // Only a substring test is made, so any URL containing "http" anywhere passes.
            if (!url.contains("http")) return@fetchPokerUrl

            openWebViewActivityStream?.postValue(url)
        }
    }

    /**
     * Disposes the pending withdrawals count manager.
     */
    fun dispose() {
        pendingWithdrawalsCountManager?.dispose()
        // Clearing the field keeps a second dispose call from disposing the same manager again.
        pendingWithdrawalsCountManager = null
    }
}
