/*
 * Bundles what a cash-out button click needs: the ticket id, the bet amount and the cash-out
 * financials, each of them nullable.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashOutFinancials

data class CashoutButtonClickModel(
    @JvmField val id: String?,
    @JvmField val betAmount: Double?,
    @JvmField val cashOutFinancials: CashOutFinancials?
)
