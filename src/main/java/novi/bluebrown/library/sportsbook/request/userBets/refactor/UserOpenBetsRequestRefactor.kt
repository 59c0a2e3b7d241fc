/*
 * Describes a GET call for open tickets whose query carries from only when it holds text.
 */
package novi.bluebrown.library.sportsbook.request.userBets.refactor

import novi.bluebrown.library.NoviRequest

class UserOpenBetsRequestRefactor(private val from: String?) : NoviRequest() {
    override var method: Method
        get() = Method.GET
        set(value) {}

    // The path is fixed; assignments are ignored.
    override var path: String = "spt/betslips/opentickets"
        set(value) {}

    /**
     * A null or empty from gives an empty map, leaving the query without a from key; otherwise the
     * map has exactly that one entry.
     */
    override var queryParameter: Map<String, String>?
        get() = if (from.isNullOrEmpty()) mutableMapOf() else mutableMapOf("from" to from)
        set(value) {}
}
