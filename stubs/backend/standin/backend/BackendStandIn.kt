// Stand-in for the app's backend (tests and the start only): the HTTP API and the three SignalR
// hubs on one port of 127.0.0.1, over in-memory state and the data file.
package standin.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Serves the HTTP API and the hub endpoints from one MockWebServer by acting as its dispatcher.
 * The data defaults to /backend/data.json on the classpath, and loadData throws a
 * NullPointerException when that resource is absent.
 */
class BackendStandIn(data: JsonObject = loadData()) : Dispatcher() {

    val state = BackendState(data)
    val hubs = SignalRHubs(state)
    private val server = MockWebServer()
    /**
     * The base URL is passed as a lambda, so HttpApi reads it when used rather than at
     * construction.
     */
    private val api = HttpApi(state) { url }

    /** The base URL, ending in "/". */
    val url: String get() = server.url("/").toString()

    init {
        // Every push a state change makes is routed to the hubs from here.
        state.push = hubs::push
    }

    fun start(): BackendStandIn = apply {
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = this
        // Port 0 lets the system pick a free port, on loopback only.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    fun stop() {
        hubs.close()
        server.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.trim('/')
        val cookie = request.getHeader("Cookie")
        // Paths such as signalr/account/negotiate return the negotiate reply. A bare hub path
        // upgrades to a WebSocket for the id query parameter and the cookie's session, or answers
        // 404 when hubs.connect gives null.
        Regex("signalr/(account|cache|cacheSBCore)(/negotiate)?").matchEntire(path)?.let { m ->
            val hub = m.groupValues[1]
            if (m.groupValues[2].isNotEmpty()) return json(200, hubs.negotiate(hub).toString())
            val listener = hubs.connect(hub, url.queryParameter("id"), HttpApi.Call("GET", path, emptyMap(), null, cookie, state).sessionId)
                ?: return json(404, obj("error" to "Connection not negotiated").toString())
            return MockResponse().withWebSocketUpgrade(listener)
        }
        val text = request.body.readUtf8()
        // Only a body starting with { is parsed as JSON; any other body gives null. Each query
        // name maps to its first value.
        val body = text.takeIf { it.trimStart().startsWith("{") }?.let { JsonParser.parseString(it).asJsonObject }
        val query = url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() }
        val call = HttpApi.Call(request.method.orEmpty(), path, query, body, cookie, state)
        // The call runs under the state's lock, the same one change takes, so test controls and
        // requests do not interleave.
        val reply = synchronized(state) { api.handle(call) }
        return json(reply.status, reply.body.toString()).apply {
            call.newSession?.let { addHeader("Set-Cookie", "${HttpApi.SESSION_COOKIE}=${it.id}; Path=/; HttpOnly") }
            reply.location?.let { setHeader("Location", it) }
        }
    }

    private fun json(status: Int, text: String) =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8").setBody(text)

    /** The account of username; for the controls below. */
    fun account(username: String): BackendState.Account = state.accounts.getValue(username.lowercase())

    /** Runs a state change (a control of a test or the start) under the state's lock. */
    fun <T> change(action: BackendState.() -> T): T = synchronized(state) { state.action() }

    companion object {
        fun loadData(): JsonObject = BackendStandIn::class.java.getResourceAsStream("/backend/data.json")!!
            .reader().use { JsonParser.parseReader(it).asJsonObject }
    }
}
