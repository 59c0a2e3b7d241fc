/*
 * Builds the postpone call and decodes its reply as a TransitionResponse; call initRequest before
 * the inherited fetch, since initRequest is what assigns request.
 */
package novi.bluebrown.library.account.controllers.transition

import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.sportsbook.response.TransitionResponse

/**
 * Postpones the account transition the server offered ("ask later").
 */
class PostponeTransitionController : ResultController<TransitionResponse>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest() {
        // A POST with no body, sent on the account API.
        request = AccountRequest("api/account/transition/postpone", NoviRequest.Method.POST)
    }
}
