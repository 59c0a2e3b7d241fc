/*
 * Sealed set of the combination kinds on a bet slip. Only the single carries ids, and both of them
 * default to null when absent.
 */
package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Bet-slip combinations, picked by BetSlipSerializerCombination from "$type".
 */
sealed class Combination

@Serializable
class BetSlipCombinationSingle(val id: String? = null, val selectionId: String? = null) : Combination()

@Serializable
class BetSlipCombinationSystem : Combination()

@Serializable
class BetSlipCombinationAccumulator : Combination()
