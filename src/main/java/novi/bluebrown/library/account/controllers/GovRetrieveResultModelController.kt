package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.GovRetrieveResultModel
import novi.bluebrown.library.account.request.GovRetrieveResultModelRequest

/**
 * What gov.gr returned to its callback (state and code): the verified contact details, or errors.
 */
class GovRetrieveResultModelController : ResultController<GovRetrieveResultModel>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest(state: String?, code: String?) {
        request = GovRetrieveResultModelRequest(state, code)
    }
}
