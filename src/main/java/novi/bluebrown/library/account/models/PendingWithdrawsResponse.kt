/*
 * Lists pending withdrawal items; in each item, method is the only field with a non-null default.
 */
package novi.bluebrown.library.account.models

data class PendingWithdrawsResponse(val pendingWithdraws: List<PendingWithdrawsItemResponse>? = null)

data class PendingWithdrawsItemResponse(
    val paymentActionLogId: Int? = null,
    val walletActionId: Int? = null,
    val method: String = "",
    val amount: Double? = null,
    val requestDateUnix: Long? = null
)
