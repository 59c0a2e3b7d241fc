package novi.bluebrown.library.account.models

/**
 * The user's bonus: money, credits towards the target turnover, and the bonus scheme's sysname.
 */
data class BonusModel(
    val money: Double = 0.0,
    val credits: Double = 0.0,
    val target: Double = 0.0,
    val sysname: String? = null
)
