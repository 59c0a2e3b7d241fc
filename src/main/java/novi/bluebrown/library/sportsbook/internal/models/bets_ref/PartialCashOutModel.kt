/*
 * Describes a partially cashed-out open bet: the payout, price and time of the cash-out, plus
 * remaining financials, which must be present.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
data class PartialCashOutModel(
   override val type: OpenBetsItemState = OpenBetsItemState.PartialCashout,
   val cashoutPayout: Double?,
   val cashoutPrice: Double?,
   val cashedOutAt: String?,
   val remainingFinancials: RemainingFinancials
) : OpenBetsItemStateModel()
