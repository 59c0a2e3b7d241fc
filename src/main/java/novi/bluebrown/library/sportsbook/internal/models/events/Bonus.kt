package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Bonus on a ticket's financials; factor is a price multiplier (1.15 means 15%), amount the bonus
 * money it adds.
 */
@Serializable
data class Bonus(
    val factor: Double?,
    val amount: Double? = null
)
