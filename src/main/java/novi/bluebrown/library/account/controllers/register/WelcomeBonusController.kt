/*
 * Fetches the welcome bonus schemes, decoded as an array, and publishes them as a Result.
 */
package novi.bluebrown.library.account.controllers.register

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.registration.SchemesWelcomeBonusFF
import novi.bluebrown.library.account.request.register.WelcomeBonusRequest

/**
 * The welcome bonus schemes on offer.
 */
class WelcomeBonusController : ResultController<Array<SchemesWelcomeBonusFF>>({ reply, request -> deserialize(reply, request) }) {

    // Must run before fetchData, because request is lateinit.
    fun initRequest() {
        request = WelcomeBonusRequest()
    }
}
