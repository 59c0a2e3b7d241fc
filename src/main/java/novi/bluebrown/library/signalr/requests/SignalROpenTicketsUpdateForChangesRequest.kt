/*
 * Builds an ExecuteSafe request asking the server to refresh the given open tickets. The body
 * holds the "OpenTickets.UpdateForChanges" type tag, the ticket ids and the default header
 * parameters.
 */
package novi.bluebrown.library.signalr.requests

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import novi.bluebrown.library.signalr.io.SignalRRequest

class SignalROpenTicketsUpdateForChangesRequest(
    private val opentTicketsIds: List<Long>,
    val from: String
) : SignalRRequest() {

    override val method: SignalRRequestMethods
        get() = SignalRRequestMethods.ExecuteSafe

    override val body: JsonObject
        get() {
            val json = JsonObject()
            json.addProperty("\$type", "OpenTickets.UpdateForChanges")
            // The constructor argument only presizes the array. The ids keep their list order, and
            // an empty list sends an empty "TicketIds" array.
            val array = JsonArray(opentTicketsIds.size)
            opentTicketsIds.forEach {
                array.add(it)
            }
            json.add("TicketIds", array)
            json.add("parameters", defaultsHeaderParams)
            return json
        }
}
