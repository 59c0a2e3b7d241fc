/*
 * Keeps the account state in one shared instance, shared, which some controllers write after their
 * replies and the app reads: the session, tokens, flags about the user's state and popups, odds
 * choice, location and locale. userSession is written directly, while user is only a read view of
 * it. currentOdd changes only through putOddsRepresentation. deviceId and deviceInfos are computed
 * from Build fields once, when the instance is created.
 */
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
 * What the library keeps about the account between requests.
 */
class NoviAccountStorage {

    /**
     * SessionController sets this to a UserModel when the server reports an authenticated session,
     * and to a GuestUserModel otherwise.
     */
    var userSession: GenericUserModel? = null

    /**
     * Read-only alias of userSession; both return the same object.
     */
    val user: GenericUserModel? get() = userSession

    /**
     * The server the session is held on, as the last ServerUserModel reported it.
     */
    var serverIP: String? = null

    var autoLoginToken: String? = null

    var hasFetchedOnceUserBets: Boolean = false

    var openUserPopUps: Boolean? = null

    var userStateBeenHandled: Boolean = false

    var showSingleStepRegistration: Boolean = false

    var lastLoginStartTime: String? = null

    var userState: String? = null

    var showNoDepositors: Boolean = false

    var showLimits: Boolean = false

    var userHasTransition: Boolean = false

    var transitionChecked: Boolean? = null

    var currencyConfig: CurrencyConfigConformer? = null

    /**
     * The setter is private, so outside code changes this only through putOddsRepresentation.
     */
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
    /**
     * Captured from the device default when the storage is created; later changes to the default
     * are not seen unless this is reassigned.
     */
    var currentLocale: Locale = Locale.getDefault()
    val showResetPassword = MutableLiveData<Boolean?>()

    /**
     * Stable for the device: the same id each run, so tokens encrypted with it can be read back.
     */
    val deviceId: String? = UUID.nameUUIDFromBytes("${Build.MANUFACTURER}|${Build.MODEL}|${Build.ID}".toByteArray()).toString()
    /**
     * A null Build.MANUFACTURER becomes an empty string; the OS name is the release string
     * prefixed with Android.
     */
    val deviceInfos = DeviceInfos("Android ${Build.VERSION.RELEASE}", Build.MANUFACTURER ?: "")

    /**
     * Only an exact true passes, so a missing session or a null needVerifyUser both give false.
     */
    fun needVerify(): Boolean = userSession?.needVerifyUser == true

    /**
     * The account waits for its source-of-wealth declaration.
     */
    fun needSOW(): Boolean = userState == SOURCE_OF_WEALTH_STATE

    companion object {
        /**
         * The userState value that needSOW checks for; any other state, or null, makes needSOW
         * false.
         */
        private const val SOURCE_OF_WEALTH_STATE = "SOW"
        /**
         * The controllers shown here all read and write the account state through this instance.
         */
        val shared = NoviAccountStorage()
    }
}
