/*
 * Pairs with the subscribe request and differs only in its path: ticketId goes in the query and
 * the token goes in the body, with writes ignored.
 */
package novi.bluebrown.library.account.request

import com.google.gson.JsonObject
import novi.bluebrown.library.NoviRequest

class NotificationUnSubscribeRequest(private val ticketId: String, private val token: String) : NoviRequest() {
    override var path: String = "spt/betslips/opentickets/NotificationsUnsubscribe"
    override var method: Method
        get() = Method.POST
        set(value) {}
    /**
     * A fresh map holding only ticketId is returned on each read.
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
