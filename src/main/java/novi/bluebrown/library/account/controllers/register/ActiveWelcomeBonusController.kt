/*
 * Fetches the active welcome bonus and publishes the decoded ActiveWelcomeBonusResponse as a
 * Result.
 */
package novi.bluebrown.library.account.controllers.register

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.registration.ActiveWelcomeBonusResponse
import novi.bluebrown.library.account.request.register.ActiveWelcomeBonusRequest

/**
 * The welcome bonus the customer has already taken, if any.
 */
class ActiveWelcomeBonusController : ResultController<ActiveWelcomeBonusResponse>({ reply, request -> deserialize(reply, request) }) {

    // Must run before fetchData, because request is lateinit.
    fun initRequest() {
        request = ActiveWelcomeBonusRequest()
    }
}
