/*
 * Lists open bet states with their type strings; only OpenBet's string, "Open", differs from its
 * constant name.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

enum class OpenBetsItemState(val type: String) {
    OpenBet("Open"),
    CashoutDelayed("CashoutDelayed"),
    PartialCashout("PartialCashout"),
    Cashout("Cashout"),
    Settlement("Settlement"),
    CashoutError("CashoutError")
}
