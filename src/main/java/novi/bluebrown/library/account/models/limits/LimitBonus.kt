package novi.bluebrown.library.account.models.limits

/**
 * The registration limits under the one period they are set for.
 */
class LimitBonus {
    var daily: ChangeUserLimitRequestModelBonus? = null
    var weeklyLimit: ChangeUserLimitRequestModelBonus? = null
    var monthlyLimit: ChangeUserLimitRequestModelBonus? = null
    var system: ChangeUserLimitRequestModelBonus? = null
}
