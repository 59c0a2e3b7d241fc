package novi.bluebrown.library.sportsbook.internal.models.bets

/**
 * Whether a user's bet is settled; an open bet is Unsettled.
 */
enum class UserBetSettleStatus {
    Unsettled
}
