package novi.bluebrown.library.account.models

/**
 * The rollover of the wallet bonus (mrk/api/Customer/rollover).
 */
data class WalletBonusData(val bonusCredits: Double = 0.0, val bonusTarget: Double = 0.0)
