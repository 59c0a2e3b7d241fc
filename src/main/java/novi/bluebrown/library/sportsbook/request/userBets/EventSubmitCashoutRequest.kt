/*
 * Describes a POST request that submits a cashout for a bet. The JSON body is filled once, at
 * construction, with the amount and the bet id.
 */
package novi.bluebrown.library.sportsbook.request.userBets

import com.google.gson.JsonObject

import novi.bluebrown.library.NoviRequest

class EventSubmitCashoutRequest(private val openbetsId:String,private val cashoutAmount:Double) : NoviRequest() {
    override var path: String
        get() = "OpenBetsByBetContext/SubmitCashout"
        set(value) {}

    override var method: Method
        get() = Method.POST
        set(value) {}

    /**
     * This must be declared above the init block, because property initializers and init blocks
     * run in source order.
     */
    private val jsonObject = JsonObject()

    init {
        // For example, ("abc", 5.0) serializes as {"CashoutAmount":5.0,"UserBetId":"abc"}, in
        // insertion order.
        jsonObject.addProperty("CashoutAmount",cashoutAmount)
        jsonObject.addProperty("UserBetId",openbetsId)
    }

    override var body: String
        get() = jsonObject.toString()
        set(value) {}
}
