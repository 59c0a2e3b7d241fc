/*
 * Holds the account and session details a server returns for a user. Most fields default to an
 * empty string, -1, false or null when absent, and one helper turns the loosely typed virtual
 * session id into text.
 */
package novi.bluebrown.library.account.models

/**
 * Each field without a default, such as sessionId, virtualSessionId and vipType, must be passed on
 * every construction. Only funds and walletDetails are var, so they can change after creation.
 */
data class ServerUserModel(
    val firstName: String = "",
    val email: String = "",
    val username: String = "",
    val profileId: Int = -1,
    val serverIp: String? = null,
    val freeBetAmountText: String? = "",
    var funds: Double = 0.0,
    val isAuthenticated: Boolean = false,
    val languageSysname: String = "",
    val currencySysname: String? = null,
    val currencySymbol: String? = null,
    val pendingWithdraws: Boolean? = false,
    val hasPromoCode: Boolean = false,
    val enablePredictionChallenge: Boolean = false,
    val oddsRepresentation: Int = -1,
    val userGroupSysname: String = "",
    val timeZone: String = "",
    val timeZoneOffset: String = "",
    val userTimeStampUnix: Long = 0,
    val countrySysname: String = "",
    val bettingGenericAppSettings: BettingAppSettingsModel? = null,
    val documentsVerification: DocumentVerification? = null,
    var walletDetails: ServerWalletDetails? = null,
    val checkUserStatusUrl: String? = "",
    val showInboxIndicator: Boolean? = false,
    val suspensionReason: String? = "",
    val forcedTransition:Boolean? = false,
    val betBuilderBetContextId: Int? = null,
    val showNoviboardSportsbook: Boolean? = false,
    val showGiftwheelSportsbook: Boolean? = false,
    val sessionId: String?,
    val resetPassword: String? = null,
    val passwordExpirationDate: String? = null,
    val virtualSessionId: Any?,
    val vipType: VipType?,
    val lastLogin: String?,
    val newTncsVersion: Boolean? = null,
    val depositLimitRestriction: Boolean?,
    val bannedFromCasino: Boolean?,
    val bannedFromPoker: Boolean?,
    val showNotificationWarning: Boolean? = false,
    val applicationName: String?,
    val domainKey: String?,
    val isVerificationDocumentRequired: Boolean?,
    val showAmlThresholdForm: Boolean?,
    val showAmlMediumRiskForm: Boolean?
){
    // The server may deliver the id as a JSON number, which is parsed as a Double
    fun getVirtualSessionIdUnwrapped(): String {
        // For example, 12345.0 becomes 12345 and then "12345" rather than "12345.0". Any other
        // value, a String included, uses its own toString, and null gives the text "null".
        return if (virtualSessionId is Double) virtualSessionId.toLong().toString() else virtualSessionId.toString()
    }
}
