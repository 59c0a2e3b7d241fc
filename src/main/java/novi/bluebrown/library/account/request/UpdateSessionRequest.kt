/*
 * Sends a serialized UserDataChangedRequest as the body of a POST to a fixed path, with writes to
 * every override ignored.
 */
package novi.bluebrown.library.account.request

import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.models.UserDataChangedRequest

class UpdateSessionRequest(request: UserDataChangedRequest): NoviRequest() {

    private var jsonString = ""

    /**
     * Serialized once at construction, so later changes to the request object do not reach the
     * body.
     */
    init {
        jsonString = request.toJson()
    }

    override var method: Method
        get() = Method.POST
        set(value) {}

    override var path: String
        get() = "api/account/update-session-model"
        set(value) {}

    override var body: String?
        get() = jsonString
        set(value) {}
}
