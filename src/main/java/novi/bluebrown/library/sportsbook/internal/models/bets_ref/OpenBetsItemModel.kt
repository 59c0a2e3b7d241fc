/*
 * Holds one open bet ticket for kotlinx.serialization. Selections and state decode through custom
 * serializers, and every field except state may be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.sportsbook.utils.OpenBetItemStateSerializer
import novi.bluebrown.library.sportsbook.utils.SelectionStateSerializer

/**
 * As a data class, equals still compares every field, while hashCode uses only ticketId, so equal
 * objects always share a hash.
 */
@Serializable
data class OpenBetsItemModel(
    val selections: ArrayList<@Serializable(SelectionStateSerializer::class) SelectionModel>?,
    val ticketId: String?,
    val ticketType: TicketType?,
    val multiplier: Int?,
    val placedAt: String?,
    val pushNotificationsEnabled: Boolean?,
    @Serializable(OpenBetItemStateSerializer::class)
    val state: OpenBetsItemStateModel,
    val placedFinancials: PlacedFinancials?,
    val cashoutFinancials: CashOutFinancials?,
    val placedPrice: PriceOpenBet?,
    val currentPrice: PriceOpenBet?,
    val autoCashoutRules: AutoCashOutRules?
) {
    // Numeric ticket ids hash to their own value; others fall back to the string hash.
    override fun hashCode(): Int =
        ticketId?.toIntOrNull() ?: ticketId?.hashCode() ?: 0
}
