/*
 * Describes a GET call to a fixed path, carrying the ticket id as its only query parameter.
 */
package novi.bluebrown.library.sportsbook.request.userBets.refactor

import novi.bluebrown.library.NoviRequest

class AcknowledgeErrorCashOutBetRequest(private val ticketId: String) : NoviRequest() {
    override var method: Method
        get() = Method.GET
        set(value) {}
    override var path = "spt/betslips/opentickets/AcknowledgeError"
    /**
     * The getter builds a new map on each read, and the setter ignores assignments.
     */
    override var queryParameter: Map<String, String>?
        get() = mutableMapOf("ticketId" to ticketId)
        set(value) {}
}
