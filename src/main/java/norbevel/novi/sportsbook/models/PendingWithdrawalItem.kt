/*
 * Adapts a pending-withdrawal response into a list item with a display-ready method name, amount
 * and date, defaulting missing numbers to zero. compareContent lets list diffing treat two items
 * as equal when method, amount, date text and id all match.
 */
package norbevel.novi.sportsbook.models

import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.toStringFormat
import java.util.Date
import novi.bluebrown.library.account.models.PendingWithdrawsItemResponse

class PendingWithdrawalItem(data: PendingWithdrawsItemResponse) :
    LocalModel(type = Type.WITHDRAWAL_ITEM, id = data.paymentActionLogId ?: 0) {

    // MARK: - Properties

    val walletId: Int = data.walletActionId ?: 0

    /**
     * Starts as the raw method code, then the method initializer below overwrites it with the
     * display name, so both end up holding the same text; this depends on getCaption being
     * declared first.
     */
    var getCaption: String = data.method

    /**
     * For example "Envoy" becomes "Bank Transfer"; codes not listed pass through unchanged.
     */
    val method: String =
        when (data.method) {
            "DIASDTM" -> "DIAS"
            "Envoy", "OpenApi" -> "Bank Transfer"
            "DIASMyBank" -> "Iris"
            else -> data.method
        }
            .also { getCaption = it }
    val amount: Double = data.amount ?: 0.0
    /**
     * The timestamp is in seconds, hence the * 1000 for Date; a null timestamp gives "undefined",
     * a failed format gives an empty string.
     */
    val dateString: String = data.requestDateUnix?.let {
        Date(it * 1000).toStringFormat(DateFormatType.longDateAndShortTimeSlash) ?: ""
    } ?: "undefined"

    // MARK: - DiffCallbacks

    override fun compareContent(other: Any?): Boolean {
        return (other as? PendingWithdrawalItem)?.run {
            return method == this@PendingWithdrawalItem.method
                    && amount == this@PendingWithdrawalItem.amount
                    && dateString == this@PendingWithdrawalItem.dateString
                    && id == this@PendingWithdrawalItem.id
        } ?: false
    }
}
