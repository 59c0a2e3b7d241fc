/*
 * Serializable cash-out money figures for a bet; every field is nullable, so readers must handle
 * any amount being null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
data class CashOutFinancials(
    val payout: Double?,
    val minPartialPayout: Double?,
    val minStopLossPayout: Double?,
    val tax: Double?,
    val taxBonus: Double?
)
