/*
 * Describes a GET request for the user's bets on one bet context. The query always carries
 * betContextId and adds "from" only when it is non-empty.
 */
package novi.bluebrown.library.sportsbook.request.userBets

import novi.bluebrown.library.NoviRequest

class UserEventOpenBetsRequest(private val betContextId:Int,private val from: String) :  NoviRequest() {
    /**
     * The initial value is stored, but later assignments are dropped by the empty setter.
     */
    override var path: String = "spt/betslips/byBetContextId"
        set(value) {}
    override var method: Method
        get() = Method.GET
        set(value) {}
    override var queryParameter: Map<String, String>
        get() = mutableMapOf<String,String>("betContextId" to  betContextId.toString()).apply {
            // For example, (42, "") yields only betContextId=42, while (42, "x") also adds from=x.
            if(from.isNotEmpty())
                put("from",from)
        }
        set(value) {}

}
