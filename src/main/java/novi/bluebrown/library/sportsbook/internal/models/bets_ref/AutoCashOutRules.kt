/*
 * Serializable pair of optional upper and lower limits; either may be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
data class AutoCashOutRules(
    val upperLimit: Double?,
    val lowerLimit: Double?
)
