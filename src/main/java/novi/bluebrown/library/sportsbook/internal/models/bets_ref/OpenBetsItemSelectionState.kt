/*
 * Maps each selection kind to its type string, such as OpenBetBB to "OpenTicket.BetBuilder".
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

enum class OpenBetsItemSelectionState(val type: String) {
    OpenBet("OpenTicket.Single"),
    OpenBetBB("OpenTicket.BetBuilder")
}
