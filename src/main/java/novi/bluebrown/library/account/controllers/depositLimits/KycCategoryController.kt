package novi.bluebrown.library.account.controllers.depositLimits

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * Reports a KYC category the account hub pushed, so the session can be fetched again.
 */
class KycCategoryController : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest(categoryId: Int, isValid: Boolean, status: Int) {
        request = AccountPostRequest("account-api/kyc-category", mapOf("categoryId" to categoryId, "isValid" to isValid, "status" to status))
    }
}
