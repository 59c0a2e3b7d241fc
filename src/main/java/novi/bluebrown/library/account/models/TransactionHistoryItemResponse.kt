package novi.bluebrown.library.account.models

/**
 * One wallet transaction as the server lists it; userWalletActionType is a name such as DEPOSIT.
 */
data class TransactionHistoryItemResponse(
    val id: Long? = null,
    val placementDate: String? = null,
    val description: String? = null,
    val amount: Double? = null,
    val userWalletActionType: String? = null
)
