/*
 * Passes each open-bets result to the state handler and labels it with the subscriber's value as
 * its source. The callback does nothing else with the result.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal class MarketChangeCallback(
    private val handler: UserOpenTicketsStateHandler,
    private val socketSubscriber: SocketSubscriber
) : (Result<OpenBetsResponse?>) -> Unit {
    override fun invoke(result: Result<OpenBetsResponse?>) {
        handler.handleBetsResponse(result, socketSubscriber.value)
    }
}
