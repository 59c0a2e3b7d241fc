/*
 * Builds a POST that sends ticketId as a query parameter and the token in a JSON body. Every
 * override ignores writes, so an instance keeps its constructor values.
 */
package novi.bluebrown.library.account.request

import com.google.gson.JsonObject
import novi.bluebrown.library.NoviRequest

class NotificationSubscribeRequest(private val ticketId: String, private val token: String) : NoviRequest() {
    override var path: String = "spt/betslips/opentickets/NotificationsSubscribe"
    override var method: Method
        get() = Method.POST
        set(value) {}
    /**
     * A new single-entry map is created on each read.
     */
    override var queryParameter: Map<String, String>?
        get() = mutableMapOf("ticketId" to ticketId)
        set(value) {}
    override var body: String?
        get() = JsonObject().apply {
            addProperty("token", token)
        }.toString()
        set(value) {}
}
