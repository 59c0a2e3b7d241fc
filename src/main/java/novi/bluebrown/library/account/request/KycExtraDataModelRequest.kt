/*
 * Builds a POST body that holds the document expiry as a nested day/month/year object, plus the
 * authority country and nationality. The ssn field is added only when it is non-null, and every
 * setter discards writes.
 */
package novi.bluebrown.library.account.request

import com.google.gson.JsonObject
import novi.bluebrown.library.NoviRequest

class KycExtraDataModelRequest(
        val expirationDate: Triple<String, String, String>,
        val documentAuthorityCountryCode: String,
        val nationalityId: String,
        val ssn: String?
) : NoviRequest() {
    override var path: String = "account-api/kyc-submit-id-documents-mx"

    override var method: Method
        get() {
            return Method.POST
        }
        set(value) {
        }

    /**
     * The body is rebuilt from the constructor values on each read, so repeated reads give the
     * same JSON.
     */
    override var body: String?
        get() {
            return JsonObject().apply {
                // The inner object is built first, and then also attaches it to the outer object,
                // so Triple("01","02","2030") yields {"day":"01","month":"02","year":"2030"} under
                // documentExpirationDate.
                JsonObject().apply {
                    addProperty("day", expirationDate.first)
                    addProperty("month", expirationDate.second)
                    addProperty("year", expirationDate.third)
                }.also { add("documentExpirationDate", it) }
                addProperty("documentAuthorityCountryCode", documentAuthorityCountryCode)
                addProperty("nationalityId", nationalityId)
                ssn?.let {
                    addProperty("ssn", it)
                }
            }.toString()
        }
        set(value) {}
}
