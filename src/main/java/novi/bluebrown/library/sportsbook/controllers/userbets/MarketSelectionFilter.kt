/*
 * Decides whether a selection involves the market named by the subscriber key. Bet-builder
 * selections are checked through the contains extension with MarketBetInstanceFilter over their
 * bet instances. Single selections compare the market id of their one instance directly.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.extensions.contains
import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

internal class MarketSelectionFilter(
    private val socketSubscriber: SocketSubscriber
) : (SelectionModel) -> Boolean {
    override fun invoke(it: SelectionModel): Boolean {
        // This when is an expression with no else branch, so these two cases must cover every
        // SelectionModel subtype.
        return when (it) {
            is BetBuilderOpenBetSelectionModel -> {
                // A null instance list gives null here, and the == true check turns it into false.
                it.betInstances?.contains(MarketBetInstanceFilter(socketSubscriber)) == true
            }
            is SingleOpenBetSelectionModel -> {
                // A missing bet instance gives a null market id, which matches only when the key
                // is non-numeric.
                it.betInstance?.marketId == socketSubscriber.key.toIntOrNull()
            }
        }
    }
}
