/*
 * Serializable open-bet selection model that fills the SelectionModel fields and adds bet
 * instances and placed and current prices, with its type defaulting to OpenBetBB.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

/**
 * Because type has a default, decoded input may omit it.
 */
@Serializable
data class BetBuilderOpenBetSelectionModel(
    override val type: OpenBetsItemSelectionState = OpenBetsItemSelectionState.OpenBetBB,
    override val id: String?,
    override val betContext: BetContextModel?,
    override val isBanker: Boolean?,
    @JvmField val betInstances: ArrayList<BetInstanceModel>?,
    @JvmField val placedPrice: PriceOpenBet?,
    @JvmField val currentPrice: PriceOpenBet?
) : SelectionModel()
