package novi.bluebrown.library.account

import novi.bluebrown.library.account.controllers.OddType
import novi.bluebrown.library.account.models.AppsFlyerConversionData
import novi.bluebrown.library.account.models.GenericUserModel

/**
 * What the library keeps about the account between requests.
 */
class NoviAccountStorage {

    /**
     * The server the session is held on, as the last ServerUserModel reported it.
     */
    var serverIP: String? = null
        @JvmName("assignServerIP") set

    fun setServerIP(ip: String?) {
        serverIP = ip
    }

    var userSession: GenericUserModel? = null
        @JvmName("assignUserSession") set

    fun setUserSession(session: GenericUserModel?) {
        userSession = session
    }

    var currencyConfig: CurrencyConfigConformer? = null
        private set

    fun setCurrencyConfig(config: CurrencyConfigConformer?) {
        currencyConfig = config
    }

    var appsFlyerConversionData: AppsFlyerConversionData? = null

    var autoLoginToken: String? = null
        @JvmName("assignAutoLoginToken") set

    fun setAutoLoginToken(token: String?) {
        autoLoginToken = token
    }

    var currentOdd: OddType? = null
        private set

    fun putOddsRepresentation(oddType: OddType) {
        currentOdd = oddType
    }

    companion object {
        val shared = NoviAccountStorage()
    }
}
