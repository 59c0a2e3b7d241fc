package novi.bluebrown.library

/**
 * One call to the server: path under baseUrl, method, optional JSON body and query.
 */
abstract class NoviRequest {

    enum class Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    open val path: String = ""
    open val method: Method = Method.GET
    open val body: String? = null
    open val queryParameter: Map<String, String>? = null

    /**
     * A session-less request is sent without the session cookie and headers.
     */
    open val sessionLess: Boolean = false
    open val baseUrl: String? get() = ConnectionManagerStorage.shared.baseUrl
}
