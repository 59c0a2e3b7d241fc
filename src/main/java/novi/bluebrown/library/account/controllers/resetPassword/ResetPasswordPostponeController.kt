/*
 * Posts the postponement and publishes the reply, decoded as TransitionResponse, as a Result.
 */
package novi.bluebrown.library.account.controllers.resetPassword

import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.sportsbook.response.TransitionResponse

/**
 * Postpones the soft password reset the server asked for.
 */
class ResetPasswordPostponeController : ResultController<TransitionResponse>({ reply, request -> deserialize(reply, request) }) {

    // Must run before fetchData, because request is lateinit; it sends a POST with no body.
    fun initRequest() {
        request = AccountRequest("api/account/reset-password/postpone", NoviRequest.Method.POST)
    }
}
