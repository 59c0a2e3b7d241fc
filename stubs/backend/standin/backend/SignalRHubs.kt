// Stand-in for the app's backend (tests and the start only): the three SignalR hubs (account, cache,
// cacheSBCore) on the SignalR JSON protocol: negotiate, handshake, invocation, completion, ping.
package standin.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SignalRHubs(private val state: BackendState) {

    private val connections = ConcurrentHashMap.newKeySet<Connection>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val pinger = Executors.newSingleThreadScheduledExecutor { Thread(it, "hub-ping").apply { isDaemon = true } }

    init {
        pinger.scheduleAtFixedRate({ connections.forEach { it.send(obj("type" to PING)) } }, 10, 10, TimeUnit.SECONDS)
    }

    /** The reply to POST signalr/{hub}/negotiate: a connection token for the WebSocket. */
    fun negotiate(hub: String): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = hub
        return obj("connectionId" to UUID.randomUUID().toString(), "connectionToken" to token, "negotiateVersion" to 1,
            "availableTransports" to listOf(obj("transport" to "WebSockets", "transferFormats" to listOf("Text"))))
    }

    /** The listener of a hub's WebSocket, or null when token was not negotiated for hub. */
    fun connect(hub: String, token: String?, sessionId: String?): WebSocketListener? =
        if (token != null && tokens.remove(token) == hub) Connection(hub, sessionId) else null

    /** Sends method(channel, key, data) to the connections of hub that joined it. */
    fun push(hub: String, channel: String, key: String, method: String, data: JsonObject) {
        val record = obj("type" to INVOCATION, "target" to method, "arguments" to listOf(channel, key, data))
        connections.filter { it.hub == hub && Triple(channel, key, method) in it.joins }.forEach { it.send(record) }
    }

    fun joined(hub: String): Set<Triple<String, String, String>> = connections.filter { it.hub == hub }.flatMap { it.joins }.toSet()

    /**
     * Ends every connection with the protocol's Close record (no error, so clients don't
     * reconnect), waiting a little for them to go.
     */
    fun close() {
        pinger.shutdownNow()
        connections.forEach { it.send(obj("type" to CLOSE)) }
        val end = System.currentTimeMillis() + 2000
        while (connections.isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(10)
        connections.forEach { it.socket?.close(1000, null) }
    }

    inner class Connection(val hub: String, private val sessionId: String?) : WebSocketListener() {
        val joins: MutableSet<Triple<String, String, String>> = ConcurrentHashMap.newKeySet()
        var socket: WebSocket? = null
        private var handshaken = false

        fun send(record: JsonObject) {
            socket?.send(record.toString() + RS)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            connections.add(this)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            text.split(RS).filter { it.isNotBlank() }.forEach { frame ->
                val record = JsonParser.parseString(frame).asJsonObject
                // Only the first frame is taken as the handshake, its protocol version is never
                // checked, and there is no wait limit. An ASP.NET Core SignalR server rejects an
                // unsupported version and drops a connection that sends no handshake within its
                // handshake timeout.
                if (!handshaken) {
                    handshaken = true
                    val supported = record.str("protocol") == "json"
                    webSocket.send((if (supported) "{}" else obj("error" to "Only the json protocol is served").toString()) + RS)
                    if (!supported) webSocket.close(1002, "protocol")
                } else {
                    onRecord(record)
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onMessage(webSocket, bytes.utf8())

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            connections.remove(this)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connections.remove(this)
        }

        private fun onRecord(record: JsonObject) {
            // Only Invocation and Close records are acted on here, so StreamInvocation and
            // CancelInvocation get no reply. A silent client is never dropped, whereas an ASP.NET
            // Core SignalR server closes a connection that sends nothing within its client
            // timeout.
            when (record.get("type").asInt) {
                INVOCATION -> {
                    val args = record.getAsJsonArray("arguments") ?: com.google.gson.JsonArray()
                    val target = record.str("target")
                    // A call the hub can't serve is answered with an error completion.
                    val result = runCatching {
                        synchronized(state) {
                            when (target) {
                                "JoinChannel" -> joins.add(channelOf(args)).let { null }
                                "LeaveChannel" -> joins.remove(channelOf(args)).let { null }
                                "ExecuteSafe" -> execute(args[0].asJsonObject)
                                "QueryTimestamps" -> obj(*args[1].asJsonArray.map { it.asString to state.clock() }.toTypedArray())
                                else -> throw IllegalArgumentException("Unknown hub method $target")
                            }
                        }
                    }
                    val id = record.str("invocationId") ?: return
                    // The error completion carries the exception's own message. An ASP.NET Core
                    // SignalR server with detailed errors off hides that message behind a generic
                    // one.
                    send(result.fold({ obj("type" to COMPLETION, "invocationId" to id, "result" to it) },
                        { obj("type" to COMPLETION, "invocationId" to id, "error" to "$target: ${it.message}") }))
                }
                CLOSE -> socket?.close(1000, null)
            }
        }

        private fun channelOf(args: com.google.gson.JsonArray) = Triple(args[0].asString, args[1].asString, args[2].asString)

        /** ExecuteSafe: the request's "$type" names the work; the reply carries an HTTP-like statusCode. */
        private fun execute(body: JsonObject): JsonObject {
            val type = body.str("\$type")
            val account = state.account(state.sessions[sessionId]?.profileId)
                ?: return obj("\$type" to type, "statusCode" to 401, "body" to obj("\$type" to "Unauthorized"))
            if (type != "OpenTickets.UpdateForChanges") return obj("\$type" to type, "statusCode" to 400, "body" to obj("\$type" to "UnknownRequest"))
            val ids = body.getAsJsonArray("TicketIds")?.map { it.asString } ?: emptyList()
            val tickets = ids.mapNotNull { state.tickets[it] }.filter { it.owner == account.profileId && !it.removed }
            if (tickets.isEmpty()) return obj("\$type" to type, "statusCode" to 404, "body" to obj("\$type" to "NotFound"))
            val replies = Replies(state)
            return obj("\$type" to type, "statusCode" to 200, "body" to tickets.map(replies::ticket))
        }
    }

    companion object {
        const val RS = "\u001e"
        const val INVOCATION = 1
        const val COMPLETION = 3
        const val PING = 6
        const val CLOSE = 7
    }
}
