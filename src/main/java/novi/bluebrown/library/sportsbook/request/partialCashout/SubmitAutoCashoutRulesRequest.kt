/*
 * Describes a POST request that sets auto-cashout limits for a ticket. The ticket goes in the
 * query string and the limits go in a JSON body that is rebuilt on each read.
 */
package novi.bluebrown.library.sportsbook.request.partialCashout

import com.google.gson.JsonObject

import java.math.BigDecimal

import novi.bluebrown.library.NoviRequest

class SubmitAutoCashoutRulesRequest(private val ticketId:String,private val autoCashoutUpperLimit:BigDecimal? = null,private val autoCashoutLowerLimit:BigDecimal? = null)  : NoviRequest() {
    override var method: Method
        get() = Method.POST
        set(value) {}
    override var path: String = "spt/betslips/opentickets/SetAutoCashoutRules"
    override var queryParameter: Map<String, String>
        get() = mutableMapOf<String,String>().apply {
            put("ticketId",ticketId)
        }
        set(value) {}
    /**
     * A null limit is added to the JSON object as a JSON null, not skipped.
     */
    override var body: String
        get() {
            return JsonObject().apply {
                addProperty("upperLimit",autoCashoutUpperLimit)
                addProperty("lowerLimit",autoCashoutLowerLimit)
            }.toString()


        }
        set(value) {}


}
