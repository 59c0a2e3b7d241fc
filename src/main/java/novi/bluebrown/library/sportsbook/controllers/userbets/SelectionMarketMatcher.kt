/*
 * Predicate that tells whether a selection belongs to the market named by the subscriber's key. A
 * single selection compares the id of its one bet instance, and a bet-builder selection hands its
 * instance list to MarketInstanceIdMatcher.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.extensions.contains
import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

internal class SelectionMarketMatcher(
    private val socketSubscriber: SocketSubscriber
): (SelectionModel) -> Boolean {
    override fun invoke(selection: SelectionModel): Boolean {
        // This when is used as a value and has no else branch, so the compiler requires these two
        // subtypes to cover every SelectionModel.
        return when(selection) {
            is SingleOpenBetSelectionModel -> selection.betInstance?.marketInstanceId == socketSubscriber.key.toIntOrNull()
            is BetBuilderOpenBetSelectionModel -> {
                // A null instance list counts as no match.
                selection.betInstances?.contains(MarketInstanceIdMatcher(socketSubscriber)) ?: false
            }
        }
    }
}
