/*
 * Describes a GET request that acknowledges the settlement of the ticket passed as the ticketId
 * query parameter.
 */
package novi.bluebrown.library.sportsbook.request.userBets

import novi.bluebrown.library.NoviRequest

class AcknowledgeSettlementRequest(private val ticketId:String) : NoviRequest() {
    override var method: Method
        get() = Method.GET
        set(value) {}
    override var path: String = "spt/betslips/opentickets/acknowledgeSettlement"
    /**
     * Each read returns a fresh map. Assignments have no effect.
     */
    override var queryParameter: Map<String, String>
        get() = mutableMapOf<String,String>().apply {
            put("ticketId",ticketId)
        }
        set(value) {}
}
