/*
 * Sends changed customer data and publishes the returned session as a Result; unlike
 * SessionController, it does not store the session.
 */
package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.UserDataChangedRequest
import novi.bluebrown.library.account.request.UpdateSessionRequest

/**
 * Sends changed customer data and publishes the updated session.
 */
class UpdateSessionController : ResultController<ServerUserModel>({ reply, request -> deserialize(reply, request) }) {

    // Must run before fetchData, because request is lateinit.
    fun initRequest(data: UserDataChangedRequest) {
        request = UpdateSessionRequest(data)
    }
}
