/*
 * Describes a GET request that clears the auto-cashout rules of one ticket, which is identified
 * only by the ticketId query parameter.
 */
package novi.bluebrown.library.sportsbook.request.partialCashout

import novi.bluebrown.library.NoviRequest

class CancelAutoCashoutRulesRequest(private val ticketId:String): NoviRequest() {
    override var method: Method
        get() = Method.GET
        set(value) {}
    override var path: String =  "spt/betslips/opentickets/clearAutoCashoutRules"
    /**
     * The map is rebuilt on every read. Assignments are discarded by the empty setter.
     */
    override var queryParameter: Map<String, String>
        get() = mutableMapOf<String,String>().apply {
            put("ticketId",ticketId)
        }
        set(value) {}

}
