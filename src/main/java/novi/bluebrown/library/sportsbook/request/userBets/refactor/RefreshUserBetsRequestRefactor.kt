/*
 * Describes a GET call to a fixed refresh path, with the from value as its only query parameter.
 */
package novi.bluebrown.library.sportsbook.request.userBets.refactor

import novi.bluebrown.library.NoviRequest

class RefreshUserBetsRequestRefactor(private val from: String) : NoviRequest() {
    override var method: Method
        get() = Method.GET
        set(value) {}
    /**
     * Unlike method and queryParameter, this path can still be reassigned.
     */
    override var path = "spt/betslips/opentickets/Refresh"
    override var queryParameter: Map<String, String>?
        get() = mutableMapOf("from" to from)
        set(value) {}
}
