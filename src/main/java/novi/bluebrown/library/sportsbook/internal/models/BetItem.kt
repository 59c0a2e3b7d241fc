package novi.bluebrown.library.sportsbook.internal.models

/**
 * One selection of a market: its code (matched with a team's bet code), caption and whether it
 * can be bet on now.
 */
data class BetItem(
    val code: String? = null,
    val caption: String? = null,
    val description: String? = null,
    val isAvailable: Boolean = false
)
