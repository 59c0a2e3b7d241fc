/*
 * Controller that refreshes user bets from a given point. initRequest must run before getRequest,
 * because the request is lateinit. Each handled response clears the cashed-out ids before the
 * normal base handling runs.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets.refactor

import novi.bluebrown.library.sportsbook.controllers.userbets.UserBetsBaseController
import novi.bluebrown.library.sportsbook.controllers.userbets.UserBetsUpdateConformer
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.request.userBets.refactor.RefreshUserBetsRequestRefactor

class RefreshUserBetsControllerRefactor :
        UserBetsBaseController(UserBetsUpdateConformer) {

    private lateinit var requestInst: RefreshUserBetsRequestRefactor

    override fun getRequest() = requestInst

    override fun handle(data: OpenBetsResponse, type: String) {
        // The ids are reset before super.handle, so the base handling only sees ids set from this
        // response onward.
        resetCashedOutIds()
        super.handle(data, type)
    }

    fun initRequest(from: String) {

        requestInst = RefreshUserBetsRequestRefactor(
                from = from
        )
    }
}
