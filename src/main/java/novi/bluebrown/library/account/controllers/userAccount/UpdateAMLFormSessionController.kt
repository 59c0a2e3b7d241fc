package novi.bluebrown.library.account.controllers.userAccount

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * Marks the AML form the account hub asked for as pending on the session.
 */
class UpdateAMLFormSessionController : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest(formSysname: String) {
        request = AccountPostRequest("api/account/aml-form-session", mapOf("formSysname" to formSysname))
    }
}
