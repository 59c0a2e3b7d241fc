/*
 * Sealed base for selection states, each subtype supplying its type, id, banker flag and bet
 * context.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

import novi.bluebrown.library.sportsbook.utils.SelectionStateSerializer

/**
 * Encoding and decoding for every subtype go through SelectionStateSerializer.
 */
@Serializable(with = SelectionStateSerializer::class)
sealed class SelectionModel {
    abstract val type: OpenBetsItemSelectionState
    abstract val id: String?
    abstract val isBanker: Boolean?
    abstract val betContext: BetContextModel?
}
