/*
 * Sends each open-bets result to two places in order. The caller's callback gets it first, then
 * the state handler gets it with the fixed source string from.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal class ChangesAllCallback(
    private val responseCallBack: (Result<OpenBetsResponse?>) -> Unit,
    private val handler: UserOpenTicketsStateHandler,
    private val from: String
) : (Result<OpenBetsResponse?>) -> Unit {

    override fun invoke(result: Result<OpenBetsResponse?>) {
        responseCallBack(result)
        handler.handleBetsResponse(result, from)
    }

}
