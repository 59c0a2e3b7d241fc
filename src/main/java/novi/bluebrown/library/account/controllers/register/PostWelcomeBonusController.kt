/*
 * Accepts a bonus scheme; the reply is decoded as EmptyResponse and published as a Result.
 */
package novi.bluebrown.library.account.controllers.register

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.request.register.PostWelcomeBonusRequest

/**
 * Accepts a welcome bonus scheme for the new account.
 */
class PostWelcomeBonusController : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest(bonusSchemeId: String?) {
        // A null scheme id is sent as an empty string rather than left out.
        request = PostWelcomeBonusRequest(bonusSchemeId.orEmpty())
    }
}
