package novi.bluebrown.library.account

import android.location.Location
import android.os.Build
import androidx.lifecycle.MutableLiveData
import java.util.Locale
import java.util.UUID
import novi.bluebrown.library.account.controllers.OddType
import novi.bluebrown.library.account.models.AccountConfiguration
import novi.bluebrown.library.account.models.AppsFlyerConversionData
import novi.bluebrown.library.account.models.CmsWarningModel
import novi.bluebrown.library.account.models.DeviceInfos
import novi.bluebrown.library.account.models.GenericUserModel

/**
 * What the library keeps about the account between requests. Callers both assign the
 * properties and call setX(...), so each such pair is written out.
 */
class NoviAccountStorage {

    var userSession: GenericUserModel? = null
        @JvmName("assignUserSession") set

    fun setUserSession(session: GenericUserModel?) {
        userSession = session
    }

    val user: GenericUserModel? get() = userSession

    /**
     * The server the session is held on, as the last ServerUserModel reported it.
     */
    var serverIP: String? = null
        @JvmName("assignServerIP") set

    fun setServerIP(ip: String?) {
        serverIP = ip
    }

    var autoLoginToken: String? = null
        @JvmName("assignAutoLoginToken") set

    fun setAutoLoginToken(token: String?) {
        autoLoginToken = token
    }

    var hasFetchedOnceUserBets: Boolean = false
        @JvmName("assignHasFetchedOnceUserBets") set

    fun setHasFetchedOnceUserBets(status: Boolean) {
        hasFetchedOnceUserBets = status
    }

    var openUserPopUps: Boolean? = null
        @JvmName("assignOpenUserPopUps") set

    fun setOpenUserPopUps(open: Boolean?) {
        openUserPopUps = open
    }

    var userStateBeenHandled: Boolean = false
        @JvmName("assignUserStateBeenHandled") set

    fun setUserStateBeenHandled(handled: Boolean) {
        userStateBeenHandled = handled
    }

    var showSingleStepRegistration: Boolean = false
        @JvmName("assignShowSingleStepRegistration") set

    fun setShowSingleStepRegistration(show: Boolean) {
        showSingleStepRegistration = show
    }

    var lastLoginStartTime: String? = null
        @JvmName("lastLoginStartTimeValue") get
        @JvmName("assignLastLoginStartTime") set

    fun getLastLoginStartTime(): String? = lastLoginStartTime

    fun setLastLoginStartTime(time: String?) {
        lastLoginStartTime = time
    }

    var userState: String? = null
        private set

    fun setUserState(state: String?) {
        userState = state
    }

    var showNoDepositors: Boolean = false
        private set

    fun setShowNoDepositors(show: Boolean) {
        showNoDepositors = show
    }

    var showLimits: Boolean = false
        private set

    fun setShowLimits(show: Boolean) {
        showLimits = show
    }

    var userHasTransition: Boolean = false
        private set

    fun setUserHasTransition(has: Boolean) {
        userHasTransition = has
    }

    var transitionChecked: Boolean? = null
        private set

    fun setTransitionChecked(checked: Boolean?) {
        transitionChecked = checked
    }

    var currencyConfig: CurrencyConfigConformer? = null
        private set

    fun setCurrencyConfig(config: CurrencyConfigConformer?) {
        currencyConfig = config
    }

    var currentOdd: OddType? = null
        private set

    fun putOddsRepresentation(oddType: OddType) {
        currentOdd = oddType
    }

    var appsFlyerConversionData: AppsFlyerConversionData? = null
    var configuration: AccountConfiguration? = null
    var cmsWarning: CmsWarningModel? = null
    var suspensionReason: String? = null
    var showBetRadio: Boolean? = null
    var lastUserLocation: Location? = null
    var currentLocale: Locale = Locale.getDefault()
    val showResetPassword = MutableLiveData<Boolean?>()

    /**
     * Stable for the device: the same id each run, so tokens encrypted with it can be read back.
     */
    val deviceId: String? = UUID.nameUUIDFromBytes("${Build.MANUFACTURER}|${Build.MODEL}|${Build.ID}".toByteArray()).toString()
    val deviceInfos = DeviceInfos("Android ${Build.VERSION.RELEASE}", Build.MANUFACTURER ?: "")

    fun needVerify(): Boolean = userSession?.needVerifyUser == true

    /**
     * The account waits for its source-of-wealth declaration.
     */
    fun needSOW(): Boolean = userState == SOURCE_OF_WEALTH_STATE

    companion object {
        private const val SOURCE_OF_WEALTH_STATE = "SOW"
        val shared = NoviAccountStorage()
    }
}
