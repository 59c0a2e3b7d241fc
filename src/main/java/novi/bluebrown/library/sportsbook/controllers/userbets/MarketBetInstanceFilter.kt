/*
 * Matches a bet instance when its market id equals the subscriber key parsed as an integer.
 * MarketSelectionFilter uses it for bet-builder selections.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel

internal class MarketBetInstanceFilter(
    private val socketSubscriber: SocketSubscriber
) : (BetInstanceModel) -> Boolean {
    override fun invoke(it: BetInstanceModel): Boolean {
        // A non-numeric key parses to null, so it can match at most instances whose market id is
        // null.
        return it.marketId == socketSubscriber.key.toIntOrNull()
    }
}
