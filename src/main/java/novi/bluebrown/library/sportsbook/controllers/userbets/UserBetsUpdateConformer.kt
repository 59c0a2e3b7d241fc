/*
 * Supplies the concrete request object for each kind of user-bet call declared by
 * BetsUpdateConformer. It is passed as the conformer to the user-bet controllers in this package.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.request.userBets.AcknowledgeCashoutBetRequest
import novi.bluebrown.library.sportsbook.request.userBets.AcknowledgeSettlementRequest
import novi.bluebrown.library.sportsbook.request.userBets.refactor.AcknowledgeErrorCashOutBetRequest
import novi.bluebrown.library.sportsbook.request.userBets.refactor.RefreshUserBetsRequestRefactor
import novi.bluebrown.library.sportsbook.request.userBets.refactor.UserOpenBetsRequestRefactor

internal object UserBetsUpdateConformer : BetsUpdateConformer {
    /**
     * Builds the same request class as getOpenBetsRequest, but here from is always non-null.
     */
    override fun geTicketsRequest(from: String): NoviRequest = UserOpenBetsRequestRefactor(from)
    override fun getRefreshRequest(from: String): NoviRequest = RefreshUserBetsRequestRefactor(from)

    override fun getAcknowledgeCashoutRequest(ticketId: String): NoviRequest = AcknowledgeCashoutBetRequest(ticketId)

    /**
     * A null from, which is the interface default, is passed straight to the request.
     */
    override fun getOpenBetsRequest(from: String?): NoviRequest = UserOpenBetsRequestRefactor(from)
    override fun getAcknowledgeSettlementRequest(ticketId: String): NoviRequest = AcknowledgeSettlementRequest(ticketId)
    override fun getAcknowledgeErrorRequest(ticketId: String): NoviRequest = AcknowledgeErrorCashOutBetRequest(ticketId)

}
