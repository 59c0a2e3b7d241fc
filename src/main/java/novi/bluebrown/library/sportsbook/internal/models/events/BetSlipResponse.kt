package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable
import novi.bluebrown.library.sportsbook.utils.BetSlipSerializerCombination
import novi.bluebrown.library.sportsbook.utils.BetSlipSerializerSelection

/**
 * A bet slip as the server holds it: its selections and the combinations (singles, accumulators,
 * systems) made of them.
 */
@Serializable
data class BetSlipResponse(
    val state: BetSlipState? = null
)

@Serializable
data class BetSlipState(
    val selections: List<@Serializable(with = BetSlipSerializerSelection::class) Selection>? = null,
    val combinations: List<@Serializable(with = BetSlipSerializerCombination::class) Combination>? = null
)
