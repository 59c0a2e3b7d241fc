package novi.bluebrown.library.sportsbook.request.userBets.livedata

import novi.bluebrown.library.ConnectionManagerStorage
import novi.bluebrown.library.NoviRequest

/**
 * Live state of the given bet contexts, from the sportsbook base URL. No line of the app names
 * this path; it follows the marketviews prefix of the other sportsbook-URL requests.
 */
class EventsLiveDataRequest(betContextIds: Set<Int>) : NoviRequest() {
    override var method: Method
        get() = Method.GET
        set(value) {}
    override var path: String = "marketviews/livedata"
    override var queryParameter: Map<String, String>? =
        mapOf("betContextIds" to betContextIds.joinToString(","))
    override var sessionLess: Boolean
        get() = true
        set(value) {}
    override val baseUrl: String
        get() = ConnectionManagerStorage.shared.baseSBUrl
}
