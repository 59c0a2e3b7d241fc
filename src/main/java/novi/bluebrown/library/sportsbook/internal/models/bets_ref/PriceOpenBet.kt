/*
 * Pairs a price's numeric value with its text form for serialization; either may be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
data class PriceOpenBet(
    val value:Double?,
    val text:String?,
)
