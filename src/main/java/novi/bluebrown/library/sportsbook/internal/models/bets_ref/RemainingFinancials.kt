/*
 * Serializable holder of remaining financial figures, where only cost is required and every other
 * value, including the bonus, may be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

import novi.bluebrown.library.sportsbook.internal.models.events.Bonus

@Serializable
data class RemainingFinancials(
    val amount: Double?,
    val cost: Double,
    val payout: Double?,
    val tax: Double?,
    val taxBonus: Double?,
    val bonus: Bonus?,
)
