package novi.bluebrown.library.account.controllers.register

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.GovAuthorizeUrlModel
import novi.bluebrown.library.account.request.register.GovAuthorizeUrlRequest

/**
 * The gov.gr sign-in page to open for registration.
 */
class GovAuthorizeUrlController : ResultController<GovAuthorizeUrlModel>({ reply, request -> deserialize(reply, request) }) {

    // The request takes nothing, so it is ready without initRequest (the registration landing
    // fetches at once).
    init {
        initRequest()
    }

    fun initRequest() {
        request = GovAuthorizeUrlRequest()
    }
}
