/*
 * Open-bet item state for a cash-out, with its type defaulting to Cashout; the price and timestamp
 * may both be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
data class CashOutModel(
    override val type: OpenBetsItemState = OpenBetsItemState.Cashout,
    val cashoutPrice: Double?,
    val cashedOutAt: String?
) : OpenBetsItemStateModel()
