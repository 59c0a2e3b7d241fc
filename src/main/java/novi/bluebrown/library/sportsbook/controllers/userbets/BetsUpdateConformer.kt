/*
 * Declares one factory method for each kind of user-bet request: ticket fetch, refresh, open bets,
 * and acknowledgements keyed by ticket id.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.NoviRequest

interface BetsUpdateConformer {

    fun geTicketsRequest(from: String): NoviRequest

    fun getRefreshRequest(from: String): NoviRequest

    fun getAcknowledgeCashoutRequest(ticketId: String): NoviRequest

    /**
     * Callers may omit from. It then defaults to null, and overrides inherit that default.
     */
    fun getOpenBetsRequest(from: String? = null): NoviRequest

    fun getAcknowledgeSettlementRequest(ticketId: String): NoviRequest

    fun getAcknowledgeErrorRequest(ticketId: String): NoviRequest

}
