package novi.bluebrown.library.account.models.limits

/**
 * The kind of a responsible-gaming limit; a time limit counts minutes, any other kind money.
 */
enum class LimitTypes {
    TimeLimits
}
