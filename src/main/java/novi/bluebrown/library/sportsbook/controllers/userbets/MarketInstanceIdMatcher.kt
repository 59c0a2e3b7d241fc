/*
 * Predicate that matches a bet instance whose market instance id equals the subscriber's key read
 * as an integer.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel

internal class MarketInstanceIdMatcher(
    private val socketSubscriber: SocketSubscriber
): (BetInstanceModel) -> Boolean {
    override fun invoke(betInstance: BetInstanceModel): Boolean {
        // A key that is not an integer parses to null, so it can match only an instance whose id
        // is also null.
        return betInstance.marketInstanceId == socketSubscriber.key.toIntOrNull()
    }
}
