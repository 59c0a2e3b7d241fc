/*
 * Subscribes a push token to updates for one ticket; the reply is decoded as EmptyResponse and
 * published as a Result.
 */
package novi.bluebrown.library.account.controllers.betslipNotification

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.request.NotificationSubscribeRequest

/**
 * Turns on push notifications for an open ticket.
 */
class NotificationSubscribeController : ResultController<EmptyResponse>({ reply, request -> deserialize(reply, request) }) {

    // Required before fetchData; each call replaces the ticket and token of the previous request.
    fun initRequest(ticketId: String, token: String) {
        request = NotificationSubscribeRequest(ticketId, token)
    }
}
