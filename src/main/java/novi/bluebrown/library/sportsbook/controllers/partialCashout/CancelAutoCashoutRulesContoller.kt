package novi.bluebrown.library.sportsbook.controllers.partialCashout

import novi.bluebrown.library.sportsbook.request.partialCashout.CancelAutoCashoutRulesRequest

/**
 * Clears the auto cash-out rules of a ticket.
 */
class CancelAutoCashoutRulesContoller : AutoCashoutRulesBaseController() {

    fun initRequest(ticketId: String) {
        request = CancelAutoCashoutRulesRequest(ticketId)
    }
}
