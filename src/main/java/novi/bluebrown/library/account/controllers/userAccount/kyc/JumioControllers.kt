package novi.bluebrown.library.account.controllers.userAccount.kyc

import kotlinx.serialization.Serializable
import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.MultipleRequestJumioVerificationPath
import novi.bluebrown.library.account.request.session.AccountPostRequest

/** What the identity-check SDK is started with for one run: its token and data center, and the token the result is sent back with. */
@Serializable
data class JumioConfiguration(val sdkToken: String? = null, val dataCenter: String? = null, val accessToken: String? = null)

/** Asks for an identity-check run on [MultipleRequestJumioVerificationPath], with the form's fields. */
class JumioConfigurationController : ResultController<JumioConfiguration>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest(path: MultipleRequestJumioVerificationPath, fields: Map<String, String>, cardId: String?) {
        request = AccountPostRequest("account-api/kyc-jumio-token", mapOf("path" to path.name, "fields" to fields, "cardId" to cardId))
    }
}

/** Reports how an identity-check run ended. */
class UpdateJumioVerificationController : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    fun initRequest(
        path: MultipleRequestJumioVerificationPath,
        accountId: String,
        status: String,
        workflowExecutionId: String,
        accessToken: String?,
        errorCode: String?,
        cardId: String?
    ) {
        request = AccountPostRequest(
            "account-api/kyc-jumio-verification",
            mapOf(
                "path" to path.name, "accountId" to accountId, "status" to status, "workflowExecutionId" to workflowExecutionId,
                "accessToken" to accessToken, "errorCode" to errorCode, "cardId" to cardId
            )
        )
    }
}
