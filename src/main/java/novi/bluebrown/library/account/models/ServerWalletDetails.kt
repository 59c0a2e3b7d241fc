/*
 * The wallet figures as the server sends them: funds, withdrawable funds and optional bonus data.
 */
package novi.bluebrown.library.account.models

data class ServerWalletDetails(
    val funds: Double = 0.0,
    val withdrawableFunds: Double = 0.0,
    val bonusData: ServerBonusData? = null
)

data class ServerBonusData(
    val bonusMoney: Double = 0.0,
    val bonusCredits: Double = 0.0,
    val bonusTarget: Double = 0.0,
    val sysname: String? = null
)
