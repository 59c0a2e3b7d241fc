/*
 * Serializable open-bet item state holding a CashoutOfferModel as availability, with its type
 * defaulting to OpenBetsItemState.OpenBet.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class OpenBetItemStateModel(
    @JvmField val availability: CashoutOfferModel,
    override val type: OpenBetsItemState = OpenBetsItemState.OpenBet
) : OpenBetsItemStateModel()
