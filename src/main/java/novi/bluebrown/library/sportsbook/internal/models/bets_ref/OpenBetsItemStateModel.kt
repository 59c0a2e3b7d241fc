/*
 * Sealed base type for open-bet item states, encoded and decoded by a custom serializer.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.sportsbook.utils.OpenBetItemStateSerializer

@Serializable(with = OpenBetItemStateSerializer::class)
sealed class OpenBetsItemStateModel {
    abstract val type: OpenBetsItemState
}
