/*
 * Posts one warning's type and message; the request is fixed in init, so each warning needs its
 * own controller.
 */
package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.LogWarningsModel
import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * Sends a warning the app logged to the server.
 */
class LogWarningsController(logWarningsModel: LogWarningsModel) : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    init {
        // Only type and message are taken from the model.
        request = AccountPostRequest("api/account/log-warnings", mapOf("type" to logWarningsModel.type, "message" to logWarningsModel.message))
    }
}
