/*
 * Describes one bet instance within a market as a serializable record: its identifiers, offered,
 * suspended and settled flags, settlement result, display captions, placed and current prices, and
 * cashout availability.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult

@Serializable
data class BetInstanceModel(
    @JvmField val betInstanceId: String?,
    @JvmField val marketInstanceId: Int?,
    @JvmField val marketId: Int?,
    @JvmField val marketSysname: String?,
    @JvmField val code: String?,
    @JvmField val isOffered: Boolean?,
    @JvmField val isSuspended: Boolean?,
    @JvmField val isSettled: Boolean?,
    @JvmField val result: BetResult?,
    @JvmField val offerCaption: String?, //Human readable offer name
    @JvmField val offerBetCaption: String?, //Human readable offer * bet name
    @JvmField val placedPrice: PriceOpenBet?,
    @JvmField val currentPrice: PriceOpenBet?,
    @JvmField val cashoutAvailability: CashoutOfferModel?
)
