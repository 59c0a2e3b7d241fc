package novi.bluebrown.library.account.controllers.transition

import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.sportsbook.response.TransitionResponse

/**
 * Accepts the new terms of the account transition the server asked for.
 */
class AcceptTransitionController : ResultController<TransitionResponse>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest() {
        request = AccountRequest("api/account/transition/accept", NoviRequest.Method.POST)
    }
}
