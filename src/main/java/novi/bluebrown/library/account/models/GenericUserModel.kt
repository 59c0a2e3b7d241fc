/*
 * Builds a client-side user profile from a ServerUserModel and formats its wallet amounts for
 * display. The constructor copies the server fields and defaults several nullable flags to false.
 * It reads deposit and withdrawable funds from the wallet details, and builds a BonusModel whose
 * credits and target depend on the welcome_bonus_mrk_gtw feature flag. The update methods later
 * replace funds and bonus values in place. Every amount getter goes through getPriceWithDecimal
 * and swaps digits for dashes while hideFunds is true. Deserializer picks UserModel or
 * GuestUserModel from the isAuthenticated flag.
 */
package novi.bluebrown.library.account.models

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.NumberFormat

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.OddTypesEnum
import novi.bluebrown.library.storage.ConsulConfigurationStorage

/**
 * Subclasses receive every value through this constructor; after construction the private fund
 * fields change only through updateFunds and updateFundsWalletBonusFF.
 */
abstract class GenericUserModel(data: ServerUserModel) {
    private var depositFunds = 0.0
    private var withdrawalFunds = 0.0
    private var withheldTax = 0.0
    /**
     * Standalone turnover pair set by updateWalletBonusDataFF and updateFundsWalletBonusFF, read
     * by getTurnOverAmountWalletBonusFF and, with the feature flag on, copied into bonusModel.
     */
    var bonusCredits: Double = 0.0
    var bonusTarget: Double = 0.0
    var forcedTransition: Boolean? = false

    var bonusModel: BonusModel
    val profileId: Int
    /**
     * When true, each amount getter returns the formatted string with every digit replaced by a
     * dash, so separators and currency sign stay visible.
     */
    var hideFunds: Boolean = false
    val firstName: String?
    val userName: String?
    val freeBetAmount: String
    val userEmail: String?
    val showInboxIndicator: Boolean?
    val isAuthenticated: Boolean?
    val resetPassword: String?
    val passwordExpirationDate: String?
    var localeLanguage: String
    var language: String
    var oddType: OddTypesEnum?
    val oddsRepresentation: Int
    val timeZone: String?
    val userGroup: String?
    var pendingWithdraws: Boolean?
    val hasPromoCode: Boolean
    var enablePredictionChallenge: Boolean?
    var suspensionReason: String?
    var showNoviboardSportsbook: Boolean?
    var showGiftwheelSportsbook: Boolean?
    val walletDetails: ServerWalletDetails?
    var currencySymbol: String?
    val vipType: VipType?
    var newTncsVersion: Boolean?
    var lastLogin: String?
    var depositLimitRestriction: Boolean?
    val bannedFromCasino: Boolean
    val bannedFromPoker: Boolean
    val isVerificationDocumentRequired: Boolean
    var domainKey: String?
    val countrySysName: String?
    var applicationName: String?
    var showAMLThressHold: Boolean?
    var showAMLMedium: Boolean?
    var currency: NumberFormat? = null
    val canSetBetslip: Boolean
    val needVerifyUser: Boolean
    val documentsVerification: DocumentVerification?

    init {
        bonusModel = BonusModel()

        profileId = data.profileId
        firstName = data.firstName
        userName = data.username
        freeBetAmount = data.freeBetAmountText ?: ""
        userEmail = data.email
        showInboxIndicator = data.showInboxIndicator
        isAuthenticated = data.isAuthenticated
        resetPassword = data.resetPassword
        passwordExpirationDate = data.passwordExpirationDate
        localeLanguage = data.languageSysname
        language = data.languageSysname
        oddType = OddTypesEnum.fromServerValue(data.oddsRepresentation)
        oddsRepresentation = data.oddsRepresentation
        timeZone = data.timeZone
        userGroup = data.userGroupSysname
        // A missing value becomes false here, whereas most other nullable flags are stored exactly
        // as received.
        pendingWithdraws = data.pendingWithdraws ?: false
        hasPromoCode = data.hasPromoCode
        enablePredictionChallenge = data.enablePredictionChallenge
        suspensionReason = data.suspensionReason
        forcedTransition = data.forcedTransition
        showNoviboardSportsbook = data.showNoviboardSportsbook
        showGiftwheelSportsbook = data.showGiftwheelSportsbook
        walletDetails = data.walletDetails
        currencySymbol = data.currencySymbol
        vipType = data.vipType
        newTncsVersion = data.newTncsVersion
        lastLogin = data.lastLogin
        depositLimitRestriction = data.depositLimitRestriction
        bannedFromCasino = data.bannedFromCasino ?: false
        bannedFromPoker = data.bannedFromPoker ?: false
        isVerificationDocumentRequired = data.isVerificationDocumentRequired ?: false
        domainKey = data.domainKey
        countrySysName = data.countrySysname
        applicationName = data.applicationName
        showAMLThressHold = data.showAmlThresholdForm
        showAMLMedium = data.showAmlMediumRiskForm

        // With no walletDetails, both fund fields stay 0.0 and bonusModel keeps the no-argument
        // BonusModel built above.
        data.walletDetails?.let { walletDetails ->
            depositFunds = walletDetails.funds
            withdrawalFunds = walletDetails.withdrawableFunds
            walletDetails.bonusData?.let { bonusData ->
                val featureFlagsList = ConsulConfigurationStorage.shared.getFeatureFlagsSync(allowOffline = true)
                val welcomeBonusMarketingGTWFeatureFlag =
                    featureFlagsList?.getFeatureFlag("welcome_bonus_mrk_gtw") ?: false
                if (welcomeBonusMarketingGTWFeatureFlag) {
                    // With the flag on, only money and sysname come from bonusData; credits and
                    // target are taken from this object's own bonusCredits and bonusTarget fields.
                    bonusModel = BonusModel(bonusData.bonusMoney, bonusCredits, bonusTarget, bonusData.sysname)
                } else
                    bonusModel = BonusModel(
                        bonusData.bonusMoney,
                        bonusData.bonusCredits,
                        bonusData.bonusTarget,
                        bonusData.sysname
                    )
            }
        }
        data.currencySysname?.let {
            currency = UserUtils.transformCurrency(currencySysname = it)
        }

        // Betting counts as allowed only when the settings block is present and its bettingAllowed
        // value is true.
        canSetBetslip = data.bettingGenericAppSettings?.bettingAllowed ?: false
        // The user needs verification unless all document sections are verified
        needVerifyUser = !isVerified(data)
        documentsVerification = data.documentsVerification
    }

    fun getDepositFund(): String {
        return if (hideFunds) {
            val fund = getPriceWithDecimal(depositFunds)
            // Example: a formatted "12.50" becomes "--.--".
            fund.replace("[0-9]".toRegex(), "-")
        } else {
            getPriceWithDecimal(depositFunds)
        }
    }

    fun getWithdrawalFund(): String {
        return if (hideFunds) {
            val fund = getPriceWithDecimal(withdrawalFunds)
            fund.replace("[0-9]".toRegex(), "-")
        } else {
            getPriceWithDecimal(withdrawalFunds)
        }
    }

    fun shouldShowBonusAmount(): Boolean {
        // The check is strictly positive, so a bonus of exactly 0.0 returns false.
        return bonusModel.money > 0.0
    }

    fun getBonusAmount(): String {
        return if (hideFunds) {
            val fund = getPriceWithDecimal(bonusModel.money)
            fund.replace("[0-9]".toRegex(), "-")
        } else {
            getPriceWithDecimal(bonusModel.money)
        }
    }

    fun shouldShowTurnOverAmount(): Boolean {
        return bonusModel.credits > 0.0
    }

    fun getTurnOverAmount(): String {
        return if (hideFunds) {
            // Shows credits over target, for example 30.0 and 100.0 as "30.00/100.00" if the
            // formatter uses two decimals; masking turns both numbers into dashes and keeps the
            // slash.
            val fund = "${getPriceWithDecimal(bonusModel.credits)}/${getPriceWithDecimal(bonusModel.target)}"
            fund.replace("[0-9]".toRegex(), "-")
        } else {
            "${getPriceWithDecimal(bonusModel.credits)}/${getPriceWithDecimal(bonusModel.target)}"
        }
    }

    fun getWithheldTax(): String {
        return if (hideFunds) {
            val fund = getPriceWithDecimal(withheldTax)
            fund.replace("[0-9]".toRegex(), "-")
        } else {
            getPriceWithDecimal(withheldTax)
        }
    }

    /**
     * Same output shape as getTurnOverAmount, but reads the standalone bonusCredits and
     * bonusTarget fields instead of bonusModel.
     */
    fun getTurnOverAmountWalletBonusFF(): String {
        return if (hideFunds) {
            val fund = "${getPriceWithDecimal(bonusCredits)}/${getPriceWithDecimal(bonusTarget)}"
            fund.replace("[0-9]".toRegex(), "-")
        } else {
            "${getPriceWithDecimal(bonusCredits)}/${getPriceWithDecimal(bonusTarget)}"
        }
    }

    fun getPriceWithDecimal(price: Double): String {
        /**
         * We get the number with decimal from the currency config model
         *  first if there's null fall back to the user's currency format
         */
        NoviAccountStorage.shared.currencyConfig?.let {
            val formattedNumber = it.getCurrencyFormattedNumberOrNull(number = price)
            formattedNumber?.let {
                return formattedNumber
            }
        }

        // Last fallback is Double.toString, so 12.5 gives "12.5" with no currency sign or fixed
        // decimal count.
        var amount = currency?.format(price)
        if (amount == null) {
            amount = price.toString()
        }
        return amount
    }

    /**
     * Each of the four sections must equal exactly 1; a missing documentsVerification or any null
     * section counts as unverified, which makes needVerifyUser true.
     */
    private fun isVerified(data: ServerUserModel): Boolean {
        val isKycVerified = data.documentsVerification?.kyc?.let { it == 1 } ?: false
        val isIdVerified = data.documentsVerification?.id?.let { it == 1 } ?: false
        val isAgeVerified = data.documentsVerification?.age?.let { it == 1 } ?: false
        val isAddressVerified = data.documentsVerification?.address?.let { it == 1 } ?: false

        return isKycVerified && isIdVerified && isAgeVerified && isAddressVerified
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a UserModel and a GuestUserModel with the same profileId are
        // not equal.
        if (other?.javaClass != javaClass) return false

        other as GenericUserModel

        if (profileId != other.profileId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profileId.hashCode()
        // Combines profileId with the current auto-login token from NoviAccountStorage using the
        // 31 multiplier; a null token adds 0.
        result = 31 * result + (NoviAccountStorage.shared.autoLoginToken?.hashCode() ?: 0)
        return result
    }

    fun updateFunds(wallet: ServerWalletDetails) {
        depositFunds = wallet.funds
        withdrawalFunds = wallet.withdrawableFunds
        wallet.bonusData?.let {
            // Only money, credits and target are passed, with no sysname; a null bonusData keeps
            // the previous bonusModel.
            bonusModel = BonusModel(it.bonusMoney, it.bonusCredits, it.bonusTarget)
        }
    }

    fun updateFundsWalletBonusFF(wallet: ServerWalletDetails, bonusData: WalletBonusData?) {
        depositFunds = wallet.funds
        withdrawalFunds = wallet.withdrawableFunds
        // A null bonusData resets the standalone credits and target to 0.0 before they are copied
        // into the new bonusModel.
        bonusCredits = bonusData?.bonusCredits ?: 0.0
        bonusTarget = bonusData?.bonusTarget ?: 0.0
        wallet.bonusData?.let {
            bonusModel = BonusModel(it.bonusMoney, bonusCredits, bonusTarget)
        }
    }
    /**
     * Changes only the standalone pair; bonusModel keeps its old credits and target until the next
     * fund update.
     */
    fun updateWalletBonusDataFF(bonusData: WalletBonusData?) {
        bonusCredits = bonusData?.bonusCredits ?: 0.0
        bonusTarget = bonusData?.bonusTarget ?: 0.0
    }

    /**
     * Returns true when deposit funds are at or below the limit, e.g. 5.0 against 10.0 gives true;
     * with the default 0.0 only zero or negative funds qualify.
     */
    fun enableBetRequestFunds(fundsLimit: Double = 0.0): Boolean {
        return this.depositFunds <= fundsLimit
    }

    class Deserializer : JsonDeserializer<GenericUserModel> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): GenericUserModel {
            // Parses with a new default Gson rather than the passed context, so adapters
            // registered on the calling Gson do not apply to ServerUserModel.
            val data = Gson().fromJson(json, ServerUserModel::class.java)
            // isAuthenticated is nullable: only true yields UserModel, while false or null yields
            // GuestUserModel.
            return when (data.isAuthenticated) {
                true -> UserModel(data)
                else -> GuestUserModel(data)
            }
        }
    }
}
