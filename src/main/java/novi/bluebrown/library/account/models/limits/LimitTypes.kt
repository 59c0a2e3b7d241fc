package novi.bluebrown.library.account.models.limits

/**
 * The kinds of responsible-gaming limit: time limits count minutes, the others money.
 */
enum class LimitTypes {
    DepositLimits,
    TimeLimits,
    LossLimits,
    TurnoverLimits
}
