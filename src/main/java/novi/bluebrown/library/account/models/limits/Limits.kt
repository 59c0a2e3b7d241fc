package novi.bluebrown.library.account.models.limits

/**
 * One kind of limit offered at registration, per period.
 */
data class Limits(
    val dailyLimit: SingleLimit? = null,
    val weeklyLimit: SingleLimit? = null,
    val monthlyLimit: SingleLimit? = null,
    val systemLimit: SingleLimit? = null,
    val noneLimit: SingleLimit? = null
)
