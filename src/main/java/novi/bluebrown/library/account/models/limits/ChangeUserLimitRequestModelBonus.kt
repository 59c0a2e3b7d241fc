package novi.bluebrown.library.account.models.limits

/**
 * The limits chosen at registration for one period; null leaves that limit unset.
 */
data class ChangeUserLimitRequestModelBonus(
    val depositLimit: Double? = null,
    val lossLimit: Double? = null,
    val timeLimit: Double? = null,
    val turnoverLimit: Double? = null
)
