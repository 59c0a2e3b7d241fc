/*
 * Sealed set of bet-slip selection kinds. The abstract id lets callers read any selection's id
 * without checking its subtype.
 */
package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Bet-slip selections, picked by BetSlipSerializerSelection from "$type".
 */
sealed class Selection {
    abstract val id: String?
}

@Serializable
class BetSlipSelectionSingle(override val id: String? = null) : Selection()

@Serializable
class BetSlipSelectionBetBuilder(override val id: String? = null) : Selection()
