package novi.bluebrown.library.account.models

/**
 * Small account figures: the lifetime profit/loss amount, whether the inbox holds messages.
 */
data class AccountAmountsModel(val amount: Double? = null, val userHasMessages: Boolean? = null)
