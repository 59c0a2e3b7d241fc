/*
 * Keeps the signed-in user's account state for the screens. It drives login, auto-login, logout,
 * registration and session fetches through request controllers, stores each result in the shared
 * NoviAccountStorage session and announces it on LiveData streams. Most flows share one shape:
 * attach a handler to a controller's response, call initRequest and fetchData, then update storage
 * and post to the streams from the handler. A login that carries a server user subscribes to
 * real-time account notifications, and observeAccountState dispatches them by type to limit, KYC,
 * inbox, funds and logout handling. Dispatch groups join the sportsbook and account config
 * responses, so a callback runs only after both have arrived.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import android.app.Application

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.currencymodule.currency.config.CurrencyConfig
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.UserDataFactory
import norbevel.novi.sportsbook.managers.AffiliatesManager
import norbevel.novi.sportsbook.managers.ErrorTracker
import norbevel.novi.sportsbook.managers.LogTypes
import norbevel.novi.sportsbook.managers.PipManager
import norbevel.novi.sportsbook.managers.WebActionsManager
import norbevel.novi.sportsbook.models.UpdateBetsType
import norbevel.novi.sportsbook.models.UserModelUpdateData
import norbevel.novi.sportsbook.models.enums.TransitionType
import norbevel.novi.sportsbook.models.enums.UserState
import norbevel.novi.sportsbook.models.limits.AvailabilityLimitsNotificationModel
import norbevel.novi.sportsbook.models.limits.LimitNotification24SessionModel
import norbevel.novi.sportsbook.models.limits.LimitNotificationModel
import norbevel.novi.sportsbook.models.limits.LossLimitNotificationModel
import norbevel.novi.sportsbook.models.limits.TimeLimitNotificationModel
import norbevel.novi.sportsbook.storage.LocalStorage
import norbevel.novi.sportsbook.utils.greekLocale
import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegate
import norbevel.novi.sportsbook.wearables.harmony.HuaweiWearManager
import norbevel.novi.sportsbook.wearables.harmony.models.HuaweiMessageModel
import norbevel.novi.sportsbook.wearables.harmony.models.HuaweiMessageModelDataTypes

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.LinkedTreeMap
import com.iovation.mobile.android.FraudForceManager
import com.optimove.android.Optimove

import io.reactivex.Notification
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.async

import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.ExceptionsCode
import novi.bluebrown.library.JobManager.FairJobScheduler
import novi.bluebrown.library.NeedAutoLogin
import novi.bluebrown.library.streamErrors
import novi.bluebrown.library.RequestHeaders
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.WalletBonusDataController
import novi.bluebrown.library.account.controllers.AccountConfigController
import novi.bluebrown.library.account.controllers.AccountLastPaymentController
import novi.bluebrown.library.account.controllers.ApplicationHeadersController
import novi.bluebrown.library.account.controllers.AutoLoginController
import novi.bluebrown.library.account.controllers.CmsWarningController
import novi.bluebrown.library.account.controllers.InboxIndicatorController
import novi.bluebrown.library.account.controllers.IovationPaymentInfoController
import novi.bluebrown.library.account.controllers.LifeTimeAccountController
import novi.bluebrown.library.account.controllers.LogWarningsController
import novi.bluebrown.library.account.controllers.LoginController
import novi.bluebrown.library.account.controllers.LogoutController
import novi.bluebrown.library.account.controllers.OddType
import novi.bluebrown.library.account.controllers.PendingWithdrawsController
import novi.bluebrown.library.account.controllers.RegisterController
import novi.bluebrown.library.account.controllers.SessionAccessTokenConfigController
import novi.bluebrown.library.account.controllers.SessionController
import novi.bluebrown.library.account.controllers.SuspensionUpdateController
import novi.bluebrown.library.account.controllers.SystemLogoutController
import novi.bluebrown.library.account.controllers.UpdateFundsController
import novi.bluebrown.library.account.controllers.UpdateSessionController
import novi.bluebrown.library.account.controllers.UpdateUserLimitsController
import novi.bluebrown.library.account.controllers.depositLimits.KycCategoryController
import novi.bluebrown.library.account.controllers.userAccount.AccountDetailsController
import novi.bluebrown.library.account.controllers.userAccount.UpdateAMLFormSessionController
import novi.bluebrown.library.account.models.AccountDetailsModel
import novi.bluebrown.library.account.models.CmsWarningModel
import novi.bluebrown.library.account.models.isDisabled
import novi.bluebrown.library.account.models.isDisabledForCasino
import novi.bluebrown.library.account.models.DocumentStatus
import novi.bluebrown.library.account.models.GenericUserModel
import novi.bluebrown.library.account.models.LocationInfos
import novi.bluebrown.library.account.models.LogWarningsModel
import novi.bluebrown.library.account.models.PendingWithdrawsResponse
import novi.bluebrown.library.account.models.RegisterFieldsModel
import novi.bluebrown.library.account.models.ServerUrl
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.ServerWalletDetails
import novi.bluebrown.library.account.models.UserChangeModel
import novi.bluebrown.library.account.models.UserDataChangedRequest
import novi.bluebrown.library.account.models.UserLoginModel
import novi.bluebrown.library.account.models.UserModel
import novi.bluebrown.library.account.models.UserSuspensionUpdateModel
import novi.bluebrown.library.account.models.WalletBonusData
import novi.bluebrown.library.account.response.SessionAccessTokenResponse
import novi.bluebrown.library.http_exceptions.HttpStatusCode
import novi.bluebrown.library.managers.AccountSubscribeManager
import novi.bluebrown.library.managers.BetSlipManagerHandler
import novi.bluebrown.library.models.HandledException
import novi.bluebrown.library.models.Response
import novi.bluebrown.library.signalr.AccountNotification
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.SignalRConnectionStorage
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.sportsbook.HttpException
import novi.bluebrown.library.sportsbook.NoviException
import novi.bluebrown.library.sportsbook.controllers.SportBookConfigController
import novi.bluebrown.library.sportsbook.controllers.currency.CurrencyConfigController
import novi.bluebrown.library.sportsbook.utils.DispatchGroup
import novi.bluebrown.library.storage.ConsulConfigurationStorage
import novi.bluebrown.library.storage.NoviLanguageStorage
import novi.bluebrown.library.utils.CountDownTimer
import novi.bluebrown.library.utils.CryptoManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements IUserCookieSingleton so the injected cookie singleton can call onGetUserSessionCookie
 * on this instance. KoinComponent enables the inject delegates below.
 */
class UserViewModel(application: NovibetApplication, private val dataFactory: UserDataFactory) :
    BaseViewModel(application), LifecycleObserver, IUserCookieSingleton, KoinComponent {

    /**
     * Created on first access, with this view model passed as the Koin parameter.
     */
    private val userCookieSingleton by inject<UserCookieSingleton> { parametersOf(this) }
    private val huaweiWearManager: HuaweiWearManager by inject()

    /**
     * A var because fetchSession replaces it with a fresh controller on every call, so each fetch
     * attaches its handler to its own response.
     */
    private var sessionController = SessionController()
    /**
     * Most controllers are lazy, so each is built on first use and then reused. Their response
     * handlers are attached again on each call that uses them.
     */
    private val kycCategoryController by lazy { KycCategoryController() }

    private val updateFundsController by lazy { UpdateFundsController() }
    private val updateSessionController by lazy { UpdateSessionController() }

    private val registerController by lazy { RegisterController() }

    private val inboxIndicatorController by lazy { InboxIndicatorController() }

    internal val sportsBookConfigController by lazy { SportBookConfigController() }
    private val currencyConfigController by lazy { CurrencyConfigController() }
    private val betRadioServiceDelegate: BetRadioServiceDelegate by inject()

    /**
     * Created eagerly and shared by fetchSession and updateUserModel, which both register its
     * response in a dispatch group.
     */
    internal val accountConfigController = AccountConfigController()
    private val iovationPaymentInfoController by lazy { IovationPaymentInfoController() }


    /**
     * Assigned on each getApplicationHeaders call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applicationHeaderController: ApplicationHeadersController

    private val updateUserLimitsController by lazy { UpdateUserLimitsController() }

    private val accountLastPaymentController by lazy { AccountLastPaymentController() }

    private val pendingWithdrawsController by lazy { PendingWithdrawsController() }
    private val accountDetailsController by lazy { AccountDetailsController() }

    private val updateAMLFormSessionController by lazy { UpdateAMLFormSessionController() }

    private val walletBonusDataController by lazy { WalletBonusDataController() }

    /**
     * Carries the current user together with the bets update type. Logout, silent logout and
     * clearStreamCurrentUser post null to it.
     */
    internal val streamCurrentUser: MutableLiveData<Response<UserModelUpdateData>> = MutableLiveData()
    /**
     * Posted alongside streamCurrentUser with the bare user, and with an error whose message is
     * "logout" when logOutActions runs.
     */
    internal val singleStreamCurrentUser: SingleLiveEvent<Response<GenericUserModel>> = SingleLiveEvent()

    private val suspensionUpdateController by lazy { SuspensionUpdateController() }
    /**
     * Kept so fetchUserFunds can dispose the previous funds subscription before it subscribes
     * again.
     */
    private var userBetsFundsDisposable: Disposable? = null
    private var inboxIndicatorDisposable: Disposable? = null
    /**
     * observeOpenBetsRequest replaces this instance, so later posts reach only observers attached
     * through the latest call of that method.
     */
    internal var streamOpenBetsRequest: MutableLiveData<UpdateBetsType> = MutableLiveData()
    private var fundsChangedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val streamRegisteredUser: MutableLiveData<Response<GenericUserModel>> = MutableLiveData()
    private val streamRegisterStructure: MutableLiveData<Response<RegisterFieldsModel>> =
        MutableLiveData()
    private val streamProfitLossAmount: MutableLiveData<Double?> = MutableLiveData()
    private val betRadioStatusLiveData: MutableLiveData<Boolean?> = MutableLiveData()
    private val streamFundVisibility: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Nullable and posted through a safe call, so KYC status updates are dropped while it is null.
     */
    var showKYCVerification: MutableLiveData<Boolean>? = null
    private var userAccessTokenDisposable: Disposable? = null
    private val cryptoManager = CryptoManager()
    /**
     * Groups the two config responses that updateUserModel waits on. It is replaced on every call,
     * so each update waits on its own group.
     */
    private var dispatchGroupConfig = DispatchGroup()
    /**
     * Supplies the affiliate ID and type that register adds to the registration request.
     */
    private val affilietsManager = AffiliatesManager.shared(application)
    private var userKycSuspensionMutable: MutableLiveData<UserSuspensionUpdateModel> =
        MutableLiveData()
    private var userSuspensionDisposable: Disposable? = null
    private var goToLivePage: MutableLiveData<Boolean> = MutableLiveData()
    private var sessionPlayingTimeReachedNotification: MutableLiveData<Unit> = MutableLiveData()
    private val freeBet by lazy { MutableLiveData<Boolean>() }
    private var freeBetAutoUpdateDisposable: Disposable? = null
    private val accountSubscribeManager = AccountSubscribeManager()
    private var showInboxIndicatorMutable: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Replaced by observeProductMenuList; fetchProductMenu posts to whichever instance is current
     * at that moment.
     */
    private var productMenuList = MutableLiveData<ArrayList<Any>>()
    private var depositLimitNotification: MutableLiveData<LimitNotificationModel> = MutableLiveData()
    private var lossLimitNotification: MutableLiveData<LossLimitNotificationModel> =
        MutableLiveData()
    private var turnOverLimitNotification: MutableLiveData<TimeLimitNotificationModel> =
        MutableLiveData()
    private var availabilityNotification: MutableLiveData<AvailabilityLimitsNotificationModel> =
        MutableLiveData()
    private var timeLimitNotification: MutableLiveData<TimeLimitNotificationModel> =
        MutableLiveData()
    private var sessionTimeReachedNotification: MutableLiveData<LimitNotification24SessionModel> =
        MutableLiveData()
    /**
     * Countdown length for the suspension refresh: 10 × 60 × 1000 = 600000 ms.
     */
    private val sessionRefreshTimeMilis: Long = 10 * 60 * 1000L // 10 min
    private var forcePlayerLogoutMutable: MutableLiveData<Boolean> = MutableLiveData()

    private var accountStateDisposable: Disposable? = null
    /**
     * Held weakly; resetCountDownTimer builds a new timer only while this reference itself is
     * null.
     */
    private var countDownTimer: WeakReference<CountDownTimer>? = null
    private var cmsMessageNotification: SingleLiveEvent<CmsWarningModel?> = SingleLiveEvent()
    private val cmsWarningController by lazy { CmsWarningController() }
    internal val hasPendingWithdrawalsBasedOnCall: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Cache returned by fetchPendingWithdrawals and emptied by clearPendingWithdrawals.
     */
    internal var pendingWithdrawsResponse: PendingWithdrawsResponse? = null


    /**
     * Null when no location has been stored; otherwise copies its latitude and longitude for the
     * login requests.
     */
    private fun getLocationInfos(): LocationInfos? {
        return NoviAccountStorage.shared.lastUserLocation?.let {
            LocationInfos(it.latitude, it.longitude)
        }
    }

    fun isFundsVisible(): Boolean {
        return !LocalStorage.preferences.fundsVisibility
    }

    fun getRegisterStructure() {
    }


    /**
     * Stops the countdown timer and detaches the given owner from the listed streams. It also
     * disposes the free bet, account-manager and account-state subscriptions, so no account
     * notifications are handled after this.
     */
    override fun stopObservation(owner: LifecycleOwner) {
        countDownTimer?.get()?.stop()
        streamCurrentUser.removeObservers(owner)
        singleStreamCurrentUser.removeObservers(owner)
        fundsChangedLiveData.removeObservers(owner)
        streamRegisteredUser.removeObservers(owner)
        streamRegisterStructure.removeObservers(owner)

        streamProfitLossAmount.removeObservers(owner)
        showKYCVerification?.removeObservers(owner)
        showInboxIndicatorMutable.removeObservers(owner)
        cmsMessageNotification.removeObservers(owner)
        freeBetAutoUpdateDisposable?.dispose()
        accountSubscribeManager.dispose()
        accountStateDisposable?.dispose()
        userKycSuspensionMutable.removeObservers(owner)
        streamFundVisibility.removeObservers(owner)
        timeLimitNotification.removeObservers(owner)
        goToLivePage.removeObservers(owner)
        depositLimitNotification.removeObservers(owner)
        lossLimitNotification.removeObservers(owner)
        sessionPlayingTimeReachedNotification.removeObservers(owner)
        sessionTimeReachedNotification.removeObservers(owner)
        super.stopObservation(owner)
    }

    private fun setFundsVisible(value: Boolean) {

    }

    /**
     * These getters read the shared NoviAccountStorage on every access, with a fixed fallback when
     * there is no session, so they reflect the latest stored session.
     */
    val hasPromoCode: Boolean
        get() = NoviAccountStorage.shared.userSession?.hasPromoCode ?: false
    val isAuthenticateUser: Boolean
        get() = NoviAccountStorage.shared.userSession?.isAuthenticated ?: false
    val showInboxIndicator: Boolean?
        get() {
            return NoviAccountStorage.shared.userSession?.showInboxIndicator
        }
    val hasPendingWithdrawals: Boolean
        get() {
            return NoviAccountStorage.shared.userSession?.pendingWithdraws ?: false
        }
    /**
     * Built from the configured deposit page, or from an empty string when no configuration is
     * loaded.
     */
    val depositUrl: ServerUrl
        get() ={
            ServerUrl(NoviAccountStorage.shared.configuration?.accountPages?.deposit ?: "")
        }.invoke()

    val withdrawalUrl: ServerUrl
        get() {
            return ServerUrl(NoviAccountStorage.shared.configuration?.accountPages?.withdraw ?: "")
        }
    /**
     * Also true when no session is stored, because null never equals DocumentStatus.OK.
     */
    val isNotKycVerified: Boolean
        get() {
            return NoviAccountStorage.shared.userSession?.documentsVerification?.kycVerificationStatus() != DocumentStatus.OK
        }
    /**
     * Empty when no state is stored, which userStatusPending treats as not pending.
     */
    val userState: String
        get() {
            return NoviAccountStorage.shared.userState ?: ""
        }
    val shouldShowBetRadioButton: Boolean
        get() {
            return NoviAccountStorage.shared.showBetRadio ?: false
        }
    val userShowLimits: Boolean
        get() {
            return NoviAccountStorage.shared.showLimits
        }
    private val forcedTransition: Boolean?
        get() {
            return NoviAccountStorage.shared.userSession?.forcedTransition
        }
    private val showTransition: Boolean?
        get() {
            return NoviAccountStorage.shared.userHasTransition
        }

    val user: GenericUserModel?
        get() {
            return NoviAccountStorage.shared.userSession
        }

    /**
     * Calling toString on a null name, or with no session at all, yields the text "null".
     */
    val userNameForAccount: String
        get() {
            return NoviAccountStorage.shared.userSession?.userName.toString()
        }


    /**
     * Posts true only for a non-empty free bet text; a null text posts false.
     */
    private fun hasFreeBonus(data: ServerUserModel) {
        freeBet.postValue(
            data.freeBetAmountText?.isNotEmpty() ?: false
        )

    }

    /**
     * Called through the cookie singleton. Resetting the timer pushes the next suspension refresh
     * ten minutes into the future.
     */
    override fun onGetUserSessionCookie() {
        resetCountDownTimer()
    }

    /**
     * Example: "" gives false, the OK state's value gives false, and any other non-empty state
     * gives true.
     */
    fun userStatusPending(): Boolean =
        userState != UserState.OK.userState && userState.isNotEmpty()

    /**
     * Each call builds a new controller. The lifetime amount is posted for observeProfitLoss, and
     * userSeenProfitLoss later clears it with null.
     */
    fun getProfitLoss() {
        LifeTimeAccountController().let { controller ->
            controller.response.disposable {
                streamProfitLossAmount.postValue(it.amount)
            }
            controller.fetchData()
        }
    }

    /**
     * The affiliate ID and type are written into the caller's map in place, and only when both are
     * non-empty. The response handler is attached before the request is built and sent.
     */
    fun register(properties: MutableMap<String, Any>) {
        // An error posts straight away. Otherwise the session is fetched with configs, and only a
        // non-null user is posted as registered: with configs the fetch calls back once they are in,
        // with no user, so the user it stored is the one posted.
        registerController.response.disposable {
            it.second?.let { error ->
                streamRegisteredUser.postValue(
                    Response.createOnError(
                        HandledException(error)
                    )
                )
            } ?: kotlin.run {
                fetchSession(updateConfigs = true) { registeredUser ->
                    (registeredUser ?: user)?.let { streamRegisteredUser.postValue(Response.createOnSuccess(it)) }
                }
            }
        }
        affilietsManager.let { affiliatesManager ->
            val id = affiliatesManager.affiliateID
            val type = affiliatesManager.affiliateType
            if (!id.isNullOrEmpty() && !type.isNullOrEmpty()) {
                properties["affiliateID"] = id
                properties["affiliateType"] = type
            }
        }
        registerController.initRequest(properties)
        registerController.fetchData()
    }


    fun fetchSession(lang: String? = null, updateConfigs: Boolean? = false, callBack: (GenericUserModel?) -> Unit) {
        sessionController = SessionController()
        // dispatchGroup belongs to the base class. It is replaced before the two config responses
        // are registered, so only this fetch's responses count toward its notify.
        dispatchGroup = DispatchGroup()
        dispatchGroupDisposable(sportsBookConfigController.response) { }
        dispatchGroupDisposable(accountConfigController.response) { }
        sessionController.response.disposable({ }) { result ->
            result.getOrNull()?.let { data ->
                hasFreeBonus(data)
            }
            // Currency settings are refreshed only when updateConfigs is true; false and null both
            // skip it.
            if (updateConfigs == true) {
                fetchCurrencySettings()
            }
            // Stores the fetched session, posts it and calls back (see FetchSessionCallback).
            FetchSessionCallback(callBack, this, updateConfigs)(result)
        }
        // Reads the one-shot lock flag and clears it, so the lock applies to this fetch only and
        // later fetches start unlocked unless the flag is set again.
        val islocked = ConnectionStorage.isNextSessionLocker() ?: false
        ConnectionStorage.setNextSessionLocker(false)
        sessionController.initRequest(lang, islocked)
        sessionController.fetchData()
        dispatchGroup?.notify {
            callBack(null)
        }
    }

    /**
     * Any earlier token subscription is disposed first, so only the latest caller is answered. An
     * error still calls back, with an empty SessionAccessTokenResponse. Both paths call back from
     * viewModelScope.
     */
    fun fetchSessionAccessToken(callBack: (SessionAccessTokenResponse) -> Unit) {
        val controller = SessionAccessTokenConfigController()
        userAccessTokenDisposable?.dispose()
        userAccessTokenDisposable = controller.response.subscribe({ response ->
            viewModelScope.launch { callBack(response) }
        }, {
            viewModelScope.launch { callBack(SessionAccessTokenResponse()) }
        })
        controller.initRequest(null)
        controller.fetchData()
    }

    /**
     * Each call builds a new controller. callBack ignores the response content and only marks that
     * the headers request has answered.
     */
    fun getApplicationHeaders(callBack: () -> Unit) {
        applicationHeaderController = ApplicationHeadersController()
        applicationHeaderController.response.disposable {
            callBack()
        }
        applicationHeaderController.fetchData()
    }

    /**
     * The credentials are sent together with the stored device id (empty if none), the device info
     * and the last stored location.
     */
    fun loginUser(
        userName: String,
        passWord: String,
        isRemberMe: Boolean,
        enableFingerPrint: Boolean
    ) {
        val controller = LoginController(
            userName,
            passWord,
            NoviAccountStorage.shared.deviceId.orEmpty(),
            NoviAccountStorage.shared.deviceInfos,
            getLocationInfos()
        )
        // Runs on any response, before success is known. It restarts the timer, resets the
        // fetched-bets flag, attaches the stored cookies to two hubs and restarts three socket
        // hubs. handleUserLogin then decides between success and failure.
        controller.response.disposable { data ->
            resetCountDownTimer()
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            SignalRConnectionStorage.shared.add(
                HubType.cacheSBCore,
                RequestHeaders.Cookie.value,
                ConnectionStorage.getDefaultBaseUrlCookies().orEmpty()
            )
            SignalRConnectionStorage.shared.add(
                HubType.cache,
                RequestHeaders.Cookie.value,
                ConnectionStorage.getDefaultBaseUrlCookies().orEmpty()
            )
            WebSocketManager.shared(HubType.cache).restartConnection("loginuser")
            WebSocketManager.shared(HubType.account).restartConnection("loginuser")
            WebSocketManager.shared(HubType.cacheSBCore).restartConnection("loginuser")
            // Asks open-bet observers to fetch again for the new user.
            streamOpenBetsRequest.postValue(UpdateBetsType.FETCH)
            handleUserLogin(
                data,
                isRememberMe = isRemberMe,
                enableFingerPrint = enableFingerPrint,
                streamError = true
            ) { }
        }
        controller.fetchData()
    }

    /**
     * The response handler is empty; the warning is only sent.
     */
    fun logWarnings(logWarningsModel: LogWarningsModel) {
        val controller = LogWarningsController(
            logWarningsModel = logWarningsModel,
        )

        controller.response.disposable { }
        controller.fetchData()
    }

    /**
     * The stored refresh token arrives encrypted and is decrypted with the device id as key. A
     * null or empty result logs out and calls back with null without sending any login request.
     */
    fun autoLoginUser(
        refreshToken: String,
        enableFingerPrint: Boolean,
        instantCallBack: ((UserLoginModel) -> Unit)? = null,
        callBackAfterSBConfig: ((GenericUserModel) -> Unit)? = null,
        callBack: (GenericUserModel?) -> Unit
    ) {
        val refreshToken =
            cryptoManager.decrypt(refreshToken, NoviAccountStorage.shared.deviceId.orEmpty())
        if (!refreshToken.isNullOrEmpty()) {
            val controller = AutoLoginController(
                refreshToken,
                NoviAccountStorage.shared.deviceId.orEmpty(),
                NoviAccountStorage.shared.deviceInfos,
                getLocationInfos()
            )
            controller.response.disposable { result ->
                if (result.isSuccess && result.getOrNull() != null) {
                    getApplicationHeaders {
                        // The hubs restart with the new cookies, as after a login.
                        AutoLoginUserAction(this, result, enableFingerPrint, instantCallBack?.let { { model -> model?.let(it) } },
                            { user -> user?.let { callBackAfterSBConfig?.invoke(it) } }, callBack)()
                    }
                } else {
                    // Unauthorized means NeedAutoLogin, or an HTTP error with the unauthorized
                    // status, and only that case logs out. Any other failure drops the cookies,
                    // fetches a fresh session and reports an empty UserLoginModel to
                    // instantCallBack.
                    val error = result.exceptionOrNull()
                    val isUnauthorized = (error is NeedAutoLogin) ||
                            ((error is HttpException) && error.code == HttpStatusCode.UNAUTHORIZED.value)

                    if (!isUnauthorized) {
                        ConnectionStorage.invalidateCookies()
                        fetchSession {
                            instantCallBack?.invoke(UserLoginModel())
                            callBack(it)
                        }
                    } else {
                        logout {
                            callBack(null)
                        }
                    }
                }
            }
            controller.fetchData()
        } else {
            logout {
                callBack(null)
            }
        }
    }

    /**
     * Clears local user state without a logout request. The profit/loss and user streams are
     * emptied, jobs are cleared and a new session with configs is fetched. Stored credentials are
     * removed only when deleteAutoLogin is true.
     */
    fun silentLogout(deleteAutoLogin: Boolean, callBack: ((GenericUserModel?) -> Unit)? = null) {
        streamProfitLossAmount.postValue(null)
        streamCurrentUser.postValue(null)
        streamOpenBetsRequest.postValue(UpdateBetsType.FETCH)
        FairJobScheduler.shared.clearAllJobs()
        NoviAccountStorage.shared.lastLoginStartTime = null
        fetchSession(updateConfigs = true) {
            callBack?.invoke(it)
        }
        if (deleteAutoLogin) {
            LocalStorage.user.clearCredentials()
        }
        betRadioServiceDelegate.stopPlayerAndClearNotification()
    }


    /**
     * The stored session is cleared and open bets are told to clear before the server answers. On
     * the response the session lock is released and logOutActions runs without waiting for the
     * headers; callBack fires only after the headers are fetched again.
     */
    fun logout(callBack: ((Unit) -> Unit)? = null) {
        val controller = LogoutController()
        NoviAccountStorage.shared.userSession = null
        streamOpenBetsRequest.postValue(UpdateBetsType.CLEAR)
        controller.response.disposable {
            ConnectionStorage.unlockSession()
            getApplicationHeaders {
                callBack?.invoke(Unit)
            }
            logOutActions()
        }
        controller.fetchData()
    }

    /**
     * Shared by logout and systemLogout. It resets the transition state, clears jobs, stored flags
     * and credentials, empties the user streams, refreshes the bet slip, clears the analytics user
     * ids and closes the current picture-in-picture activity.
     */
    private fun logOutActions() {
        resetTransition()
        FairJobScheduler.shared.clearAllJobs()
        NoviAccountStorage.shared.userState = null
        NoviAccountStorage.shared.hasFetchedOnceUserBets = false
        NoviAccountStorage.shared.openUserPopUps = null
        LocalStorage.user.clearCredentials()
        betRadioServiceDelegate.stopPlayerAndClearNotification()
        streamCurrentUser.postValue(null)
        singleStreamCurrentUser.postValue(Response.createOnError(HandledException(Exception("logout"))))
        val betSlipManager = BetSlipManagerHandler.betSlipManager
        betSlipManager?.updateBetSlip()
        handleFirebaseAnalyticsUserId()
        Optimove.getInstance().signOutUser()
        NoviAccountStorage.shared.lastLoginStartTime = null
        PipManager.finishCurrentPipActivity()
    }

    /**
     * Unlike logout, the local session is cleared only once the server has ended it; as after a
     * logout, the app is then logged out. logOutActions runs only after the headers are fetched
     * again.
     */
    fun systemLogout() {
        val controller = SystemLogoutController()
        // Unlike logout, open bets are asked to fetch again rather than to clear.
        streamOpenBetsRequest.postValue(UpdateBetsType.FETCH)
        controller.response.disposable {
            NoviAccountStorage.shared.userSession = null
            getApplicationHeaders { logOutActions() }
        }
        controller.fetchData()
    }


    /**
     * The stored visibility preference is copied into the session's hideFunds before formatting,
     * so the text follows the latest toggle. Returns an empty string when there is no session.
     */
    fun getUserFunds(): String {
        val funds = LocalStorage.preferences.fundsVisibility
        NoviAccountStorage.shared.userSession?.hideFunds = funds
        return NoviAccountStorage.shared.userSession?.getDepositFund() ?: ""
    }


    /**
     * The bonus data is written into the current session before the caller receives it.
     */
    fun fetchWalletBonusData(callBack: (WalletBonusData) -> Unit) {
        walletBonusDataController.response.disposable {
            user?.updateWalletBonusDataFF(it)
            callBack(it)
        }
        walletBonusDataController.fetchData()
    }
    /**
     * Any previous funds subscription is disposed first, so repeated calls leave a single listener
     * on the shared controller.
     */
    fun fetchUserFunds(
        updateBetsType: UpdateBetsType = UpdateBetsType.FETCHORUPDATE,
        postStreamCurrentUser: Boolean = true
    ) {
        userBetsFundsDisposable?.dispose()
        // The feature flag is read synchronously on each response. When the flag is on, the funds
        // are handled through the wallet bonus fetch.
        userBetsFundsDisposable = updateFundsController.response.subscribe { data ->
            if (ConsulConfigurationStorage.shared.getFeatureFlagsSync(true)
                    ?.getFeatureFlag("welcome_bonus_mrk_gtw") == true
            ) {
                // The funds are updated together with the wallet bonus (see FetchUserFundsCallback).
                fetchWalletBonusData(FetchUserFundsCallback(this, data, updateBetsType, postStreamCurrentUser))
            } else {
                // user re-reads the stored session, which is updated in place and stored back.
                // With no session nothing is posted.
                user?.updateFunds(data)
                NoviAccountStorage.shared.userSession = user
                user?.let {
                    streamCurrentUser.postValue(
                        Response.createOnSuccess(
                            UserModelUpdateData(
                                it,
                                updateBetsType
                            )
                        )
                    )
                    // postStreamCurrentUser gates only the one-shot stream; streamCurrentUser is
                    // posted either way.
                    if (postStreamCurrentUser)
                        singleStreamCurrentUser.postValue(Response.createOnSuccess(it))
                }
            }
        }
        updateFundsController.fetchData()
    }

    /**
     * Acts only when the session is a UserModel; any other session is left untouched and nothing
     * is posted. Omitted amounts default to 0.0, and the existing bonus data is carried into the
     * new wallet details.
     */
    fun updateUserFunds(
        funds: Double = 0.0,
        withdrawableFunds: Double = 0.0,
        postStreamCurrentUser: Boolean,
        updateBetsType: UpdateBetsType = UpdateBetsType.FETCHORUPDATE
    ) {
        (user as? UserModel)?.let { userModel ->
            val updateWalletDetails = ServerWalletDetails(
                funds,
                withdrawableFunds,
                userModel.walletDetails?.bonusData
            )
            // With the flag on, the current bonus credits and target are passed along with the
            // wallet details.
            if (ConsulConfigurationStorage.shared.getFeatureFlagsSync(true)
                    ?.getFeatureFlag("welcome_bonus_mrk_gtw") == true
            ) {
                userModel.updateFundsWalletBonusFF(
                    updateWalletDetails,
                    WalletBonusData(userModel.bonusCredits, userModel.bonusTarget)
                )
            } else {
                userModel.updateFunds(updateWalletDetails)
            }
            NoviAccountStorage.shared.userSession = userModel
            // fundsChangedLiveData fires on every update, while the user streams are posted only
            // when postStreamCurrentUser is true.
            fundsChangedLiveData.postValue(true)
            if (postStreamCurrentUser) {
                streamCurrentUser.postValue(
                    Response.createOnSuccess(
                        UserModelUpdateData(
                            userModel,
                            updateBetsType
                        )
                    )
                )
                singleStreamCurrentUser.postValue(Response.createOnSuccess(userModel))
            }
        }
    }


    /**
     * Flips the stored preference, applies the new value to the session and the current stream
     * value, and posts the previous value. Example: a stored false becomes true,
     * showHideFunds(true) runs and false is posted.
     */
    fun toggleIncognito() {
        getApplication<Application>().let {
            val currentFundsState =
                LocalStorage.preferences.fundsVisibility

            val isVisible = !currentFundsState

            LocalStorage.preferences.putFundsVisibility(isVisible)

            showHideFunds(isVisible)

            streamFundVisibility.postValue(currentFundsState)
        }
    }

    /**
     * The withdrawals fetch is wrapped in pendingWithDrawsOp and handed to the details handler, so
     * it can only start after the account details arrive.
     */
    fun getPendingWithdrawals(callback: ((PendingWithdrawsResponse?) -> Unit)? = null) {
        val pendingWithDrawsOp: (AccountDetailsModel) -> Unit = {
            pendingWithdrawsController.response.disposable(PendingWithdrawsResponseHandler(this, callback))
            pendingWithdrawsController.fetchData()
        }
        // Pending withdrawals are fetched only when the account may cancel them.
        accountDetailsController.response.disposable(PendingWithdrawalsFilter(callback, this, pendingWithDrawsOp))
        accountDetailsController.fetchData()
    }

    fun clearPendingWithdrawals() {
        pendingWithdrawsResponse = null
    }


    /**
     * Returns the cached response without sending a request. It is null until a handler stores a
     * response, and again after clearPendingWithdrawals.
     */
    fun fetchPendingWithdrawals(): PendingWithdrawsResponse? {
        return pendingWithdrawsResponse
    }

    fun observeBetRadio(owner: LifecycleOwner, observer: Observer<Boolean?>) {
        betRadioStatusLiveData.observe(owner, observer)
    }


    fun postBetRadioStatus(betRadioStatus: Boolean?) {
        betRadioStatusLiveData.postValue(betRadioStatus)
    }


    fun observeProfitLoss(owner: LifecycleOwner, observer: Observer<Double?>) {
        streamProfitLossAmount.observe(owner, observer)
    }

    fun observeRegister(owner: LifecycleOwner, observer: Observer<Response<RegisterFieldsModel>>) {
        streamRegisterStructure.observe(owner, observer)
    }

    /**
     * Each call replaces the LiveData, so earlier observers stop receiving requests and nothing
     * posted before this call is replayed.
     */
    fun observeOpenBetsRequest(owner: LifecycleOwner, observer: Observer<UpdateBetsType>) {
        streamOpenBetsRequest = MutableLiveData()
        streamOpenBetsRequest.observe(owner, observer)
    }

    fun observeUser(owner: LifecycleOwner, observer: Observer<Response<UserModelUpdateData>?>) {
        streamCurrentUser.observe(owner, observer)
    }

    /**
     * Observers receive null and must treat it as no current user.
     */
    fun clearStreamCurrentUser() {
        streamCurrentUser.postValue(null)
    }

    fun observeUserSingleStream(
        owner: LifecycleOwner,
        observer: Observer<Response<GenericUserModel>>
    ) {
        singleStreamCurrentUser.observe(owner, observer)
    }

    /**
     * Attaches both observers to the same owner in one call.
     */
    fun observeUserAndFundsChange(
        owner: LifecycleOwner,
        userObserver: Observer<Response<UserModelUpdateData>?>,
        fundsChangeObserver: Observer<Boolean>
    ) {
        observeUser(owner, userObserver)
        observeFundsChanged(owner, fundsChangeObserver)
    }

    private fun observeFundsChanged(owner: LifecycleOwner, observer: Observer<Boolean>) {
        fundsChangedLiveData.observe(owner, observer)
    }

    fun observerRegisterUser(
        owner: LifecycleOwner,
        observer: Observer<Response<GenericUserModel>>
    ) {
        streamRegisteredUser.observe(owner, observer)
    }

    fun observerPendingWithdrawals(
        owner: LifecycleOwner,
        observer: Observer<Boolean>
    ) {
        hasPendingWithdrawalsBasedOnCall.observe(owner, observer)
    }

    fun observeInboxIndicator(owner: LifecycleOwner, observer: Observer<Boolean>) {
        showInboxIndicatorMutable.observe(owner, observer)
    }

    fun observeFundsVisibility(owner: LifecycleOwner, observer: Observer<Boolean?>) {
        streamFundVisibility.observe(owner, observer)
    }

    /**
     * Sets the flag on the stored session and on the user inside the current stream value, then
     * reposts that same value so observers redraw. With no current stream value, only the session
     * changes.
     */
    private fun showHideFunds(show: Boolean) {
        NoviAccountStorage.shared.userSession?.hideFunds = show
        streamCurrentUser.value?.value?.let {
            it.userModel.hideFunds = show
            streamCurrentUser.postValue(streamCurrentUser.value)
            singleStreamCurrentUser.postValue(Response.createOnSuccess(it.userModel))
        }
    }

    /**
     * Each call replaces the LiveData, so a menu reaches this observer only if fetchProductMenu
     * posts after this call.
     */
    fun observeProductMenuList(owner: LifecycleOwner, observer: Observer<ArrayList<Any>>) {
        productMenuList = MutableLiveData()
        productMenuList.observe(owner, observer)
    }

    /**
     * Reposts the stored session unchanged so observers look at it again; with no session nothing
     * is posted.
     */
    fun seenPostRegistrationPopUps() {
        NoviAccountStorage.shared.userSession?.let {
            streamCurrentUser.postValue(Response.createOnSuccess(UserModelUpdateData(it)))
            singleStreamCurrentUser.postValue(Response.createOnSuccess(it))
        }
    }


    /**
     * When success is not true, including null, it logs out. If streamError is set it then posts
     * an HTTP error built from the login's code and message, and callBack receives null.
     */
    internal fun handleUserLogin(
        data: UserLoginModel,
        isRememberMe: Boolean,
        enableFingerPrint: Boolean,
        streamError: Boolean,
        callBackAfterSBConfig: ((GenericUserModel) -> Unit)? = null,
        callBack: ((GenericUserModel?) -> Unit)?
    ) {
        if (data.success == true) {
            // Account notifications are subscribed only when the login carries a server user
            // model.
            data.serverUserModel?.let { user ->
                observeAccountState(user)
            }
            handleLastDepositFlag()
            // The analytics user ids are set from the profile id only for authenticated sessions.
            // The first login time is kept and not overwritten by later logins until logout clears
            // it.
            if (data.session?.isAuthenticated == true) {
                data.session?.let { session ->
                    session.profileId.toString().let {
                        Optimove.getInstance().setUserId(it)
                        FirebaseAnalytics.getInstance(app.applicationContext)
                            .setUserId(it)
                    }
                }
                if (NoviAccountStorage.shared.lastLoginStartTime == null) {
                    NoviAccountStorage.shared.lastLoginStartTime = data.session?.lastLogin
                }
            }
            WebActionsManager.actionFinished()
            val message = HuaweiMessageModel(HuaweiMessageModelDataTypes.LOGIN, data)
            huaweiWearManager.send(message)

            WebActionsManager.actionFinished()
            NoviAccountStorage.shared.autoLoginToken = data.autoLoginToken
            NoviAccountStorage.shared.showNoDepositors = data.showNoDepositors ?: false
            NoviAccountStorage.shared.showLimits = data.showLimits ?: false
            NoviAccountStorage.shared.userState = data.userState
            NoviAccountStorage.shared.showResetPassword.postValue(data.showPasswordReset)
            //save refreshToken
            if (isRememberMe && !NoviAccountStorage.shared.autoLoginToken.isNullOrEmpty()) {
                val refreshToken = cryptoManager.encrypt(
                    NoviAccountStorage.shared.autoLoginToken!!,
                    NoviAccountStorage.shared.deviceId.orEmpty()
                );
                LocalStorage.user.putCredentials(refreshToken, enableFingerPrint)
            }
            // When the login has no session, the elvis branch starts fetchSession and yields Unit,
            // which fails the cast. updateUserModel therefore first runs with null, and runs again
            // with the fetched user when the fetch calls back.
            val genericUserModel = data.session ?: fetchSession {
                updateUserModel(it, callBackAfterSBConfig, callBack)
            }
            updateUserModel(genericUserModel as? GenericUserModel, callBackAfterSBConfig, callBack)
        } else {
            logout {
                if (streamError)
                    // A non-numeric error code becomes null through toIntOrNull.
                    streamCurrentUser.postValue(
                        Response.createOnError(
                            HandledException(
                                HttpException(
                                    code = data.errorCode?.toIntOrNull(),
                                    message = data.message.orEmpty()
                                )
                            )
                        )
                    )
                callBack?.invoke(null)
            }
        }
    }

    /**
     * The user is stored and posted at once, but callBack waits until both the sportsbook and
     * account config responses have arrived in a new dispatch group. callBackAfterSBConfig fires
     * as soon as the sportsbook config arrives, and only for a non-null user.
     */
    private fun updateUserModel(
        user: GenericUserModel?,
        callBackAfterSBConfig: ((GenericUserModel) -> Unit)? = null,
        callBack: ((GenericUserModel?) -> Unit)?
    ) {
        dispatchGroupConfig = DispatchGroup()
        dispatchGroupDisposable(dispatchGroupConfig, sportsBookConfigController.response) {
            user?.let { callBackAfterSBConfig?.invoke(it) }
        }
        dispatchGroupDisposable(dispatchGroupConfig, accountConfigController.response)

        NoviAccountStorage.shared.userSession = user
        user?.let {
            streamCurrentUser.postValue(Response.createOnSuccess(UserModelUpdateData(it)))
            singleStreamCurrentUser.postValue(Response.createOnSuccess(it))
        }

        // A forced login starts for an unauthenticated session only when a refresh token is stored
        // and a callBack was given. A null user is skipped, because null == false is false.
        if (user?.isAuthenticated == false) {
            LocalStorage.user.getRefreshToken()?.let {
                callBack?.let { callBack ->
                    forceLoginUser(null, callBack)
                }
            }
        }
        saveUserDetails(user)
        dispatchGroupConfig.notify {
            callBack?.invoke(user)
        }
        // The configs are requested only after the group handlers above are registered. When no
        // headers are stored yet, the headers are fetched first.
        val configOp = {
            sportsBookConfigController.fetchData()
            accountConfigController.initRequest(null)
            accountConfigController.fetchData()
        }
        if (ConnectionStorage.headers.isEmpty()) {
            getApplicationHeaders { configOp.invoke() }
        } else {
            configOp()
        }
    }
    /**
     * The first matching branch wins. If showNotificationWarning is false or null, showWarning is
     * true and nothing is posted. If it is true and the stored warning is not disabled, a
     * casino-disabled warning posts null; otherwise an enabled cached warning is posted.
     */
    internal fun observeCmsWarningState(data: ServerUserModel){
        val showWarning = if (data.showNotificationWarning == true)
            NoviAccountStorage.shared.cmsWarning?.isDisabled() == true
        else
            true
        //casino warning
        val showCasinoWarning = NoviAccountStorage.shared.cmsWarning?.isDisabledForCasino() == true
        val hasCachedWarning = NoviAccountStorage.shared.cmsWarning?.cachedCmsWarning != null &&
                NoviAccountStorage.shared.cmsWarning?.cachedCmsWarning?.isEnabled == true
        // First matching condition wins
        when {
            showWarning -> Unit
            showCasinoWarning -> postCmsMessageNotification(null)
            hasCachedWarning -> postCmsMessageNotification(NoviAccountStorage.shared.cmsWarning?.cachedCmsWarning)
        }
    }
    private fun postCmsMessageNotification(data: CmsWarningModel?) {
        cmsMessageNotification.postValue(data)
    }

    fun observeCmsMessageNotification(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<CmsWarningModel?>
    ) {
        cmsMessageNotification.observe(lifecycleOwner, observer)
    }

    fun userSeenProfitLoss() {
        streamProfitLossAmount.postValue(null)
    }

    /**
     * Subscribes the manager to each notification type for this user, then replaces any earlier
     * state subscription, so only one subscriber handles the state subject.
     */
    internal fun observeAccountState(user: ServerUserModel) {
        accountSubscribeManager.observeFreeBetStatus(user)
        accountSubscribeManager.observeKycUpdate(user)
        accountSubscribeManager.observeKycCategory(user)
        accountSubscribeManager.observeInboxMessageActivation(user)
        accountSubscribeManager.observeInboxMessageExpiration(user)
        accountSubscribeManager.observePromoCodeChange(user)

        accountSubscribeManager.observeUserSuspension(user)
        accountSubscribeManager.observeDepositLimit(user)
        accountSubscribeManager.observeTimeLimit(user)
        accountSubscribeManager.observeSessionPlayingTimeReached(user)
        accountSubscribeManager.observeSessionTimeReached(user)
        accountSubscribeManager.observeLossLimit(user)
        accountSubscribeManager.observePlayerLogout(user)
        accountSubscribeManager.observeFundsUpdated(user)
        accountSubscribeManager.observeCustomerDataChanged(user)
        accountSubscribeManager.observeLogout(user)
        accountSubscribeManager.observeSystemLogout(user)
        accountSubscribeManager.observeAMLForms(user)
        accountStateDisposable?.dispose()
        accountStateDisposable = accountSubscribeManager.accountStateSubject.subscribe {
            val item = it.value
            // When IsKycValid is missing or not a Boolean, the stored session's verification state
            // is used instead.
            if (item == AccountNotification.kycStatus.type) {
                observeKycStatus(
                    it.allData?.get("IsKycValid") as? Boolean ?: isNotKycVerified.not()
                )
            } else if (item == AccountNotification.kycCategory.type) {
                // Gson parses untyped JSON numbers as Double, hence the Double casts and the toInt
                // calls. Any missing field drops the notification.
                val isValid = it.allData?.get("IsValid") as? Boolean
                val status = it.allData?.get("Status") as? Double
                val categoryId = it.allData?.get("CategoryId") as? Double
                if (isValid == null || status == null || categoryId == null)
                    return@subscribe
                updateKycCategory(
                    categoryId.toInt(), isValid ?: false, status.toInt()
                )
            } else if (item == AccountNotification.freebetChange.type) {
                observeInboxIndicatorNotification()
            } else if (item == AccountNotification.promoCodeChange.type ||
                item == AccountNotification.inboxMessageActivation.type ||
                item == AccountNotification.inboxMessageExpiration.type
            ) {
                observeInboxIndicatorNotification()
            } else if (item == AccountNotification.timeLimitsReached.type) {
                // Each limit notification first refreshes the stored limits, then posts its model
                // only when a payload is present.
                updateLimitSession()
                if (it.allData == null)
                    return@subscribe
                postTimeLimitsNotification(TimeLimitNotificationModel(it.allData!!))
            } else if (item == AccountNotification.lossLimitsReached.type) {
                updateLimitSession()
                if (it.allData == null)
                    return@subscribe
                val response = LossLimitNotificationModel(it.allData!!)
                // A loss limit whose first entry is already reached is not posted.
                if (response.limits?.firstOrNull()?.reached == true)
                    return@subscribe
                postLossLimitsNotification(response)
            } else if (item == AccountNotification.depositLimitsReached.type) {
                // mapDataToModel returns a LimitNotificationModel only for a payload without a
                // Type key. For any other payload, or none, nothing is posted.
                updateLimitSession()
                (mapDataToModel(it.allData) as? LimitNotificationModel)?.let { model -> postDepositLimitNotification(model) }
            } else if (item == AccountNotification.fundsChanged.type) {
                // Reloads the funds with the default arguments: FETCHORUPDATE, with both user
                // streams posted.
                fetchUserFunds()
            } else if (item == AccountNotification.customerDataChanged.type) {
                // The changed data goes back to the server, whose answer becomes the session.
                mapDataToUserChangeModel(it.allData)?.let { model -> updateSessionModel(model) }
            } else if (item == AccountNotification.playerLogout.type) {
                // Pairs the ClientNotification and SystemLogout flags; a missing or non-Boolean
                // value becomes null.
                val fpPlayerLogout =
                    it.allData?.get("ClientNotification") as? Boolean to it.allData?.get("SystemLogout") as? Boolean
                handlePlayerLogout().invoke(fpPlayerLogout)
            } else if (item == AccountNotification.sessionLimitReached.type) {
                // Requires a payload with a Type key. A reached session whose reachedStep equals
                // 100.0 also ends the session through systemLogout.
                val response = mapDataToModel(it.allData) as? LimitNotification24SessionModel ?: return@subscribe
                postSessionTimeReached(response)
                if(response.sessionInfo.reached == true && response.sessionInfo.reachedStep == 100.0){
                    systemLogout()
                }
            } else if (item == AccountNotification.sessionPlayingTimeReached.type) {
                postSessionPlayingTimeReachedNotification()
            } else if (item == AccountNotification.AmlFormTriggered.type) {
                // The form name from the payload is sent to the server, and any response refreshes
                // the session.
                val dataHandled = mapDataFormAMLUpdate(it.allData)
                updateAMLFormSessionController.response.disposable {
                    fetchSession {  }
                }
                updateAMLFormSessionController.initRequest(dataHandled)
                updateAMLFormSessionController.fetchData()
            }
        }
    }
    /**
     * Reads Info.formSysname from the nested Gson map; an exception while reading gives an empty
     * string.
     */
    private fun mapDataFormAMLUpdate(data: LinkedTreeMap<String, Any>?): String {
        return try {
            (data?.let {
                (it["Info"] as? LinkedTreeMap<*, *>)?.get("formSysname").toString()
            }).orEmpty()
        } catch (exc: Exception) {
            ""
        }
    }

    /**
     * With both SystemLogout and ClientNotification true, a forced logout is posted for the
     * screen. With SystemLogout alone, systemLogout runs. Otherwise an authenticated user is
     * logged out normally and a signed-out one is left alone.
     */
    private fun handlePlayerLogout(): (Pair<Boolean?, Boolean?>) -> Unit {
        return {
            val clientNotification = it.first
            val isSystemLogout = it.second
            if (isSystemLogout == true && clientNotification == true)
                postForcePlayerLogout(clientNotification)
            else if (isSystemLogout == true)
                systemLogout()
            else if (NoviAccountStorage.shared.userSession?.isAuthenticated == true){
                logout()
            }
        }
    }

    /**
     * Builds a change model only when the payload has a non-null PasswordResetType; otherwise it
     * returns null and the notification is ignored.
     */
    private fun mapDataToUserChangeModel(data: LinkedTreeMap<String, Any>?): UserChangeModel? {
        return data?.get("PasswordResetType")?.let {
            val reposne = UserChangeModel(data)
            return@let reposne
        }
    }

    private fun postSessionPlayingTimeReachedNotification() {
        sessionPlayingTimeReachedNotification.postValue(Unit)
    }

    /**
     * Run by the countdown timer; a successful suspension update refreshes the session.
     */
    private fun updateUserSuspension() {
        userSuspensionDisposable?.dispose()
        suspensionUpdateController.response.disposable {
            if(it.getOrNull()?.success == true)
                fetchSession {  }
        }
        suspensionUpdateController.initRequest()
        suspensionUpdateController.fetchData()
    }

    private fun observeKycStatus(isKycValid: Boolean) {
        showKYCVerification?.postValue(isKycValid)
    }

    /**
     * The request is built before its handler is attached and the request is sent; the response
     * refreshes the session.
     */
    private fun updateKycCategory(categoryId: Int, isValid: Boolean, status: Int) {
        kycCategoryController.initRequest(categoryId, isValid, status)
        kycCategoryController.response.disposable {
            fetchSession {  }
        }
        kycCategoryController.fetchData()
    }

    private fun updateSessionModel(model: UserChangeModel) {
        updateSessionController.initRequest(UserDataChangedRequest(model))
        updateSessionController.response.disposable(UpdateSessionModelCallback)
        updateSessionController.fetchData()
    }

    /**
     * Replaces the previous inbox subscription so only one handler posts, then asks whether the
     * user has messages.
     */
    private fun observeInboxIndicatorNotification() {
        inboxIndicatorDisposable?.dispose()
        inboxIndicatorDisposable =
            inboxIndicatorController.response.subscribe { showInboxIndicatorMutable.postValue(it.userHasMessages) }
        inboxIndicatorController.initRequest()
        inboxIndicatorController.fetchData()
    }


    /**
     * Does nothing for null. Otherwise it records the terms version for pop-ups, the user's odds
     * format and the session itself.
     */
    internal fun saveUserDetails(user: GenericUserModel?) {
        user?.let {
            NoviAccountStorage.shared.openUserPopUps = it.newTncsVersion

            val oddType = OddType(it.oddType, true)
            NoviAccountStorage.shared.putOddsRepresentation(oddType)

            NoviAccountStorage.shared.userSession = user
        } ?: return
    }


    /**
     * Runs on viewModelScope's main dispatcher. The first call builds and starts a 600000 ms timer
     * that runs updateUserSuspension, and every call then resets it so the countdown starts over.
     */
    internal fun resetCountDownTimer() {
        viewModelScope.launch {
            if (countDownTimer == null) {
                val timer = CountDownTimer(sessionRefreshTimeMilis, TimeUnit.MILLISECONDS)
                timer.setOperation {
                    updateUserSuspension()
                }
                countDownTimer = WeakReference(timer)
                countDownTimer?.get()?.start()
            }
            countDownTimer?.get()?.reset()
        }
    }

    /**
     * Fetches the fraud-check blackbox on the IO dispatcher and awaits it, so the caller suspends
     * without blocking the main thread.
     */
    private suspend fun getBlackBoxId(): String? {
        var blackBoxId: String? = null
        val response = viewModelScope.async(Dispatchers.IO) {
            blackBoxId = FraudForceManager.getInstance().getBlackbox(app.applicationContext)
        }
        response.await()
        return blackBoxId
    }

    /**
     * Sets the value directly instead of posting it, so this must be called on the main thread.
     */
    fun setInboxLiveData(inboxNotificationVisible: Boolean) {
        showInboxIndicatorMutable.value = inboxNotificationVisible
    }

    private fun isNoviLeagueAvailable(): Boolean {
        return NoviAccountStorage.shared.userSession?.enablePredictionChallenge ?: false
    }

    private fun isNoviboardAvailable(): Boolean {
        return NoviAccountStorage.shared.userSession?.showNoviboardSportsbook ?: false
    }

    private fun isGiftwheelAvailable(): Boolean {
        return NoviAccountStorage.shared.userSession?.showGiftwheelSportsbook ?: false
    }

    /**
     * Reads the three availability flags from the stored session on the IO dispatcher. The built
     * menu is sent with postValue because this runs off the main thread.
     */
    fun fetchProductMenu() {
        viewModelScope.launch(Dispatchers.IO) {
            productMenuList.postValue(
                dataFactory.createProductMenu(
                    isNoviLeagueAvailable(),
                    isNoviboardAvailable(),
                    isGiftwheelAvailable()
                )
            )
        }
    }

    /**
     * Only a UserModel session qualifies, and only when the current locale equals greekLocale.
     */
    fun canGoToGiftGala(): Boolean {
        if (NoviAccountStorage.shared.user !is UserModel)
            return false
        return NoviAccountStorage.shared.currentLocale == greekLocale
    }

    /**
     * A null or empty blackbox sends nothing to the payment-info service and reports an error
     * instead.
     */
    fun sendTransactionActionBlackBoxId(transactionMethod: String, transactionId: String, type: String) {
        viewModelScope.launch {
            val blackBoxId = getBlackBoxId()
            if (!blackBoxId.isNullOrEmpty()) {
                iovationPaymentInfoController.initRequest(blackBoxId, transactionMethod, transactionId, type)
                iovationPaymentInfoController.fetchData()
            } else {
                ErrorTracker.send(LogTypes.ERROR, "BLACK_BOX", "EmptyBlackBoxId")
            }
        }
    }

    /**
     * Each response calls callback once. An error or a null model installs the fallback config; a
     * model installs a config built from it.
     */
    fun fetchCurrencySettings(callback: (() -> Unit)? = null) {
        currencyConfigController.response.disposable({
            handleCurrencyConfigFallback()
            callback?.invoke()
        }) { result ->
            val currencyModel = result?.getOrNull()
            if (currencyModel == null) {
                handleCurrencyConfigFallback()
                callback?.invoke()
            } else {
                NoviAccountStorage.shared.currencyConfig = CurrencyConfig(currencyModel)
                callback?.invoke()
            }
        }
        // The language is lowercased with Locale.ROOT, so the request does not depend on the
        // device's locale rules.
        currencyConfigController.initRequest(
            NoviLanguageStorage.shared.getAppLocaleOrDefault.language.lowercase(Locale.ROOT)
        )
        currencyConfigController.fetchData()
    }

    /**
     * Builds the fallback from a fixed code, the app language and the application context.
     */
    private fun handleCurrencyConfigFallback() {
        NoviAccountStorage.shared.currencyConfig =
            CurrencyConfig(
                "GR".lowercase(Locale.ROOT),
                NoviLanguageStorage.shared.getAppLocaleOrDefault.language,
                app.applicationContext
            )
    }

    /**
     * With no stored token it only emits a TOKENNOTFOUND error on streamErrors and returns,
     * without calling callBack.
     */
    private fun forceLoginUser(
        instantCallBack: ((UserLoginModel) -> Unit)? = null,
        callBack: (GenericUserModel?) -> Unit
    ) {
        if (LocalStorage.user.getRefreshToken() == null) {
            streamErrors.onNext(
                Notification.createOnNext(NoviException(ExceptionsCode.TOKENNOTFOUND.code, ""))
            )
            return
        }
        val refreshToken = cryptoManager.decrypt(
            LocalStorage.user.getRefreshToken()!!,
            NoviAccountStorage.shared.deviceId.orEmpty()
        )
        if (!refreshToken.isNullOrEmpty()) {
            val controller = AutoLoginController(
                refreshToken,
                NoviAccountStorage.shared.deviceId.orEmpty(),
                NoviAccountStorage.shared.deviceInfos,
                getLocationInfos()
            )
            controller.response.disposable { result ->
                if (result.isSuccess && result.getOrNull() != null) {
                    getApplicationHeaders {
                        ForceLoginUserAction(this, result, callBack)()
                    }
                } else {
                    // Unlike autoLoginUser, any failed auto-login here logs out and calls back
                    // with null, whatever the error.
                    logout {
                        callBack(null)
                    }
                }
            }
            controller.fetchData()
        } else {
            logout {
                callBack(null)
            }
        }
    }

    /**
     * A Type key selects the 24-hour session model, and any other payload gives the plain limit
     * model. Callers cast the result to the type they expect.
     */
    private fun mapDataToModel(data: LinkedTreeMap<String, Any>?): Any? {
        return when (data) {
            null -> {
                null
            }
            else -> {
                if (data.containsKey("Type"))
                    LimitNotification24SessionModel(data)
                else
                    LimitNotificationModel(data)
            }
        }
    }

    private fun postDepositLimitNotification(data: LimitNotificationModel) {
        depositLimitNotification.postValue(data)
    }

    private fun postLossLimitsNotification(data: LossLimitNotificationModel) {
        lossLimitNotification.postValue(data)
    }
    private fun postTimeLimitsNotification(data: TimeLimitNotificationModel) {
        timeLimitNotification.postValue(data)
    }

    private fun postSessionTimeReached(data: LimitNotification24SessionModel) {
        sessionTimeReachedNotification.postValue(data)
    }

    /**
     * Refreshes the user limits; the empty handler does nothing with the reply.
     */
    private fun updateLimitSession() {
        updateUserLimitsController.response.disposable {
        }
        updateUserLimitsController.fetchData()
    }

    /**
     * Posts to the current LiveData, then swaps in a new one, so the value reaches only observers
     * already attached. Screens must call observeForcedPlayerLogout again to receive the next
     * forced logout.
     */
    private fun postForcePlayerLogout(clientNotification: Boolean?) {
        forcePlayerLogoutMutable.postValue(clientNotification)
        forcePlayerLogoutMutable = MutableLiveData()
    }

    /**
     * Like the observe methods below, each call replaces the LiveData, so earlier observers stop
     * receiving and nothing posted before the call is replayed.
     */
    fun observeForcedPlayerLogout(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean?>) {
        forcePlayerLogoutMutable = MutableLiveData()
        forcePlayerLogoutMutable.observe(lifecycleOwner, observer)
    }

    fun observeTimeLimitsNotification(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<TimeLimitNotificationModel>
    ) {
        timeLimitNotification = MutableLiveData()
        timeLimitNotification.observe(lifecycleOwner, observer)
    }

    fun observeDepositLimitNotification(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LimitNotificationModel>
    ) {
        depositLimitNotification = MutableLiveData()
        depositLimitNotification.observe(lifecycleOwner, observer)
    }

    fun observeLossLimitNotification(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LossLimitNotificationModel>
    ) {
        lossLimitNotification = MutableLiveData()
        lossLimitNotification.observe(lifecycleOwner, observer)
    }

    fun observeGoLivePage(
            lifecycleOwner: LifecycleOwner,
            observer: Observer<Boolean?>
    ) {
        goToLivePage = MutableLiveData()
        goToLivePage.observe(lifecycleOwner, observer)
    }

    fun observeSessionPlayingTimeReachedNotification(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Unit>
    ) {
        sessionPlayingTimeReachedNotification = MutableLiveData()
        sessionPlayingTimeReachedNotification.observe(lifecycleOwner, observer)
    }

    fun observeTurnOverLimitsNotification(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<TimeLimitNotificationModel>
    ) {
        turnOverLimitNotification = MutableLiveData()
        turnOverLimitNotification.observe(lifecycleOwner, observer)
    }

    fun observeAvailabilityLimitsNotification(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<AvailabilityLimitsNotificationModel>
    ) {
        availabilityNotification = MutableLiveData()
        availabilityNotification.observe(lifecycleOwner, observer)
    }

    fun observeSessionTimeReached(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<LimitNotification24SessionModel>
    ) {
        sessionTimeReachedNotification = MutableLiveData()
        sessionTimeReachedNotification.observe(lifecycleOwner, observer)
    }


    /**
     * Clears the analytics user id once the app instance id lookup finishes, whether it succeeds
     * or fails.
     */
    private fun handleFirebaseAnalyticsUserId() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(app.applicationContext)
        firebaseAnalytics.appInstanceId.addOnSuccessListener { _ ->
            firebaseAnalytics.setUserId(null)
        }.addOnFailureListener {
            firebaseAnalytics.setUserId(null)
        }
    }

    /**
     * The returned function stores the language only when none is stored yet, and only then
     * refreshes the currency settings.
     */
    internal fun handleAppLocalLanguageConfiguration(): (String) -> Unit {
        return {
            if (NoviLanguageStorage.shared.localAppLanguage == null) {
                NoviLanguageStorage.shared.setLocalAppLanguage(it)
                fetchCurrencySettings()
            }
        }
    }



    fun goToLivePage() {
        goToLivePage.postValue(true)
    }


    /**
     * Requests the last payment; the empty handler does nothing with the reply.
     */
    private fun handleLastDepositFlag() {
        accountLastPaymentController.response.disposable {

        }
        accountLastPaymentController.fetchData()
    }

    /**
     * The timer is stopped before the weak reference is cleared, since it cannot be reached
     * afterwards. The account notifications stop reaching a cleared view model (a closed login
     * screen's), whose channels the calling screen's view model still uses.
     */
    override fun onCleared() {
        countDownTimer?.get()?.stop()
        countDownTimer?.clear()
        accountStateDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Null when transitionChecked was never set. A true value also gives null, because
     * checkTransitionType only picks a type for false.
     */
    fun getTransitionType(): TransitionType? {
        return NoviAccountStorage.shared.transitionChecked?.let(checkTransitionType())
    }

    /**
     * Example: when unchecked, forcedTransition true gives FORCE_TRANSITION whatever
     * showTransition is. Only showTransition true gives HAS_TRANSITION, and neither gives null.
     */
    private fun checkTransitionType(): (Boolean) -> TransitionType? {
        var transitionType: TransitionType? = null
        return {
            if (!it) {
                if (forcedTransition == true && showTransition == true) {
                    transitionType = TransitionType.FORCE_TRANSITION
                } else if (forcedTransition == true) {
                    transitionType = TransitionType.FORCE_TRANSITION
                } else if (showTransition == true) {
                    transitionType = TransitionType.HAS_TRANSITION
                }
            }
            transitionType
        }
    }

    /**
     * Marks transitions as checked, so getTransitionType returns null until transitionChecked is
     * set back to false.
     */
    fun resetTransition() {
        NoviAccountStorage.shared.transitionChecked = true
        NoviAccountStorage.shared.userHasTransition = false
    }
}
