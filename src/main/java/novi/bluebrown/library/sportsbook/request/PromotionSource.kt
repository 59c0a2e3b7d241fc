package novi.bluebrown.library.sportsbook.request

/**
 * Which product a short-term promotion was opened from; travels by name in intent extras.
 */
enum class PromotionSource {
    SportsBook,
    Casino,
    Poker
}
