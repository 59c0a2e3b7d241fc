package novi.bluebrown.library.sportsbook.internal.models

import java.math.BigDecimal

/**
 * An auto cash-out rule for one ticket as the partial cash-out sheet builds it: the auto cash-out
 * returns are the upper limit and the stop-loss payout the lower one; either may be null.
 */
class SubmitAutoCashOutRulesModel(
    openBetItemId: String,
    autoCashOutReturns: BigDecimal?,
    stopLossCashoutPayout: BigDecimal?
) {
    val ticketId: String = openBetItemId
    val autoCashoutUpperLimit: BigDecimal? = autoCashOutReturns
    val autoCashoutLowerLimit: BigDecimal? = stopLossCashoutPayout
}
