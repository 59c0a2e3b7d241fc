/*
 * Adapts a transaction-history response into a list item. It formats the placement date for the
 * current locale, maps the wallet action type to a string resource and exposes date, time and
 * amount helpers for display. The date and time helpers both split the single formatted date
 * string on spaces. compareContent, used for diffing, checks only action type, description and
 * amount.
 */
package norbevel.novi.sportsbook.models

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import norbevel.novi.sportsbook.utils.extensions.smartCastTime
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.TransactionHistoryItemResponse

/**
 * The list id is the response id converted to Int, or 0 when absent; transactionCode keeps the
 * Long value.
 */
class TransactionHistoryItem(data: TransactionHistoryItemResponse) :
    LocalModel(id = data.id?.toInt() ?: 0, type = Type.TRANSACTION_HISTORY_ITEM) {

    // MARK: - Properties

    val dateString: String? = data.placementDate?.let {
        // smartCastTime tries the listed input formats and writes the result in the slash date,
        // short-time, AM/PM format; a missing placement date leaves dateString null.
        smartCastTime(
            time = it,
            types = arrayOf(DateFormatType.responseLong, DateFormatType.longDateAndShortTime),
            finalDateFormat = DateFormatType.longDateAndShortTimeSlashAmPm,
            language = NoviAccountStorage.shared.currentLocale,
            addISOConversion = true
        )
    }
    val description: String = data.description ?: ""
    val amount: Double = data.amount ?: 0.0
    val transactionCode: Long = data.id ?: 0
    /**
     * Unrecognised or null action types show the generic fallback string rather than failing.
     */
    val walletActionTypeResId: Int = when (data.userWalletActionType) {
        "DEPOSIT" -> R.string.DEPOSIT
        "VOIDWITHDRAW" -> R.string.VOIDWITHDRAW
        "VOIDED" -> R.string.VOIDED
        "CASINOTAXATIONROLLBACK" -> R.string.CASINOTAXATIONROLLBACK
        "TRANSFERIN" -> R.string.TRANSFERIN
        "CASINOTAXATIONBONUSROLLBACK" -> R.string.CASINOTAXATIONBONUSROLLBACK
        "VOIDDEPOSIT" -> R.string.VOIDDEPOSIT
        "VOIDFIRSTDEPOSITBONUS" -> R.string.VOIDFIRSTDEPOSITBONUS
        "THIRDDEPOSITBONUS" -> R.string.THIRDDEPOSITBONUS
        "CASINOTAXATIONBONUS" -> R.string.CASINOTAXATIONBONUS
        "CASINOTAXATION" -> R.string.CASINOTAXATION
        "WITHDRAW" -> R.string.WITHDRAW
        "BONUS" -> R.string.BONUS
        "SECONDDEPOSITBONUS" -> R.string.SECONDDEPOSITBONUS
        "BALANCETRANSFER" -> R.string.BALANCETRANSFER
        "TRANSFEROUT" -> R.string.TRANSFEROUT
        "FUNDSADJUST" -> R.string.FUNDSADJUST
        "FIRSTDEPOSITBONUS" -> R.string.FIRSTDEPOSITBONUS
        "VOIDCASINOBONUS" -> R.string.VOIDCASINOBONUS
        "CASINOBONUS" -> R.string.CASINOBONUS
        "FEESREFUNDBONUS" -> R.string.FEESREFUNDBONUS
        "VOIDBONUS" -> R.string.VOIDBONUS
        else -> R.string.generic_fallback_string
    }

    // MARK: - Actions

    fun getDate(): String = try {
        // The date part is the text before the first space; with no space the whole string is
        // returned, and a null dateString gives "".
        dateString?.split(' ')
            ?.get(0)
            ?: ""
    } catch (e: Exception) {
        "undefined"
    }

    fun getTime(): String = try {
        // limit = 2 keeps everything after the first space, so the AM/PM marker stays with the
        // time; with no space get(1) throws and the catch returns "undefined".
        dateString?.split(' ', limit = 2)
            ?.get(1)
            ?.removeSuffix("") ?: ""
    } catch (e: Exception) {
        "undefined"
    }

    fun getCompleteDate(): String = dateString ?: ""

    fun getFormattedAmount(): String = amount.currencyFormatted()

    // MARK: - DiffCallbacks

    override fun compareContent(other: Any?): Boolean {
        // Date and id are not compared, so items differing only there count as the same content.
        return (other as? TransactionHistoryItem)?.run {
            return (this@TransactionHistoryItem.walletActionTypeResId == walletActionTypeResId
                    && this@TransactionHistoryItem.description == description
                    && this@TransactionHistoryItem.amount == amount)
        } ?: false
    }
}
