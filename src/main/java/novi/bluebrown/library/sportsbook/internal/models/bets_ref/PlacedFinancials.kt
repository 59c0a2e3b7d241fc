/*
 * Holds the money figures of a placed bet and an optional Bonus as a serializable record in which
 * every value may be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.sportsbook.internal.models.events.Bonus

@Serializable
data class PlacedFinancials(
     val amount: Double?,
     val cost: Double?,
    val costDiscount: Double?,
    val payout: Double?,
     val tax: Double?,
    val taxBonus:Double?,
    val bonus:Bonus?
 )
