/*
 * Posts one payment's device fingerprint together with its transaction details; the reply is
 * decoded as EmptyResponse.
 */
package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * Sends the device fingerprint (black box) of a payment.
 */
class IovationPaymentInfoController : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    // Must be called before fetchData; the four arguments are sent under the keys blackBox,
    // transactionMethod, transactionId and type.
    fun initRequest(blackBoxId: String, transactionMethod: String, transactionId: String, type: String) {
        request = AccountPostRequest("api/account/payment-device-info", mapOf("blackBox" to blackBoxId, "transactionMethod" to transactionMethod, "transactionId" to transactionId, "type" to type))
    }
}
