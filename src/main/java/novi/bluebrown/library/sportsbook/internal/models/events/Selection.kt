package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Bet-slip selections, picked by BetSlipSerializerSelection from "$type".
 */
sealed class Selection

@Serializable
class BetSlipSelectionSingle : Selection()

@Serializable
class BetSlipSelectionBetBuilder : Selection()
