/*
 * Submits a cashout of a given payout for one ticket. When the open-bets response arrives, it
 * records the matching bet through appendCashedOutId before the base handling runs.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.request.userBets.SubmitCashoutRequest

internal class SubmitCashoutController : UserBetsBaseController(UserBetsUpdateConformer) {

    private lateinit var request: SubmitCashoutRequest
    private var ticketId: String? = null

    fun initRequest(ticketId: String?, payout: Double) {
        if (ticketId == null) return
        this.ticketId = ticketId
        request = SubmitCashoutRequest(ticketId, payout)
    }

    override fun handle(data: OpenBetsResponse, type: String) {
        // Picks the first item whose ticketId equals the stored id. A null items list or no match
        // gives null, and nothing is appended.
        val model: OpenBetsItemModel? = data.items?.firstOrNull { it.ticketId == ticketId }
        if (model != null) {
            appendCashedOutId(this.ticketId ?: return, model)
        }
        super.handle(data, type)
    }

    override fun getRequest(): NoviRequest = request
}
