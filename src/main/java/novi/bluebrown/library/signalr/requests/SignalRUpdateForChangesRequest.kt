/*
 * Builds an ExecuteSafe request asking the server to refresh one betslip. The body holds its type
 * tag, the numeric betslip id and the default parameters.
 */
package novi.bluebrown.library.signalr.requests

import com.google.gson.JsonObject
import novi.bluebrown.library.signalr.io.SignalRRequest

class SignalRUpdateForChangesRequest(
    private val betslipId: String
) : SignalRRequest() {

    override val method: SignalRRequestMethods
        get() = SignalRRequestMethods.ExecuteSafe

    override val body: JsonObject
        get() {
            val json = JsonObject()
            json.addProperty("\$type", "Betslip.UpdateForChanges")
            // The id is sent as a JSON number. For example, "123" becomes 123, while "12a" throws
            // NumberFormatException when the body is read.
            json.addProperty("betslipId", betslipId.toLong())
            json.add("parameters", defaultsHeaderParams)
            return json
        }
}
