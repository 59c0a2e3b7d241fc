/*
 * Describes a POST request that cashes out a ticket. The ticket id goes in the query string, and
 * the payout goes in a JSON body filled once, at construction.
 */
package novi.bluebrown.library.sportsbook.request.userBets

import com.google.gson.JsonObject

import novi.bluebrown.library.NoviRequest

class SubmitCashoutRequest(private val ticketId:String,private val payout:Double) : NoviRequest() {
    override var path: String = "spt/betslips/opentickets/Cashout"
    override var method: Method
        get() = Method.POST
        set(value) {}
    override var queryParameter: Map<String, String>
        get() = mutableMapOf<String,String>().apply {
            put("ticketId",ticketId)
        }
        set(value) {}
    /**
     * This must stay above the init block so that it is initialized before the block writes into
     * it.
     */
    private val jsonObject = JsonObject()

    init {
        jsonObject.addProperty("payout",payout)
    }

    /**
     * For example, a payout of 12.5 yields {"payout":12.5}.
     */
    override var body: String
        get() = jsonObject.toString()
        set(value) {}
}
