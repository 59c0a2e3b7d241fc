package novi.bluebrown.library.sportsbook.internal.models.bets

/**
 * The detail of one open-bet item: its result.
 */
data class OpenBetItemDetail(
    val result: BetResult
)
