/*
 * Posts an empty map of fields to the update-limits-session endpoint; the reply is decoded as
 * EmptyResponse and published as a Result.
 */
package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse

import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * Refreshes the session's limits after one was reached.
 */
class UpdateUserLimitsController() : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    // Set here so fetchData can run right after construction.
    init {
        request = AccountPostRequest("api/account/update-limits-session", emptyMap<String, Any>())
    }
}
