package novi.bluebrown.library.sportsbook.controllers.partialCashout

import java.math.BigDecimal
import novi.bluebrown.library.sportsbook.request.partialCashout.SubmitAutoCashoutRulesRequest

/**
 * Sets the auto cash-out (upper) and stop-loss (lower) limits of a ticket.
 */
class SubmitAutoCashoutRulesController : AutoCashoutRulesBaseController() {

    fun initRequest(ticketId: String, autoCashoutUpperLimit: BigDecimal?, autoCashoutLowerLimit: BigDecimal?) {
        request = SubmitAutoCashoutRulesRequest(ticketId, autoCashoutUpperLimit, autoCashoutLowerLimit)
    }
}
