package novi.bluebrown.library.account.controllers.userAccount.kyc

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.GenericApiResponse
import novi.bluebrown.library.account.request.KycExtraDataModelRequest

/** Sends the ID step's details (Mexico); the answer says whether the server takes them, or the fields it refuses. */
class KycExtraDataController : ResultController<GenericApiResponse>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest(request: KycExtraDataModelRequest) {
        this.request = request
    }
}
