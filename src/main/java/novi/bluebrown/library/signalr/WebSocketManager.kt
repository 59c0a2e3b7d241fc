/*
 * Keeps one SignalR connection per hub alive and routes traffic through it. shared hands out a
 * single manager per hub. startWebSocket builds the connection from SignalRConnectionStorage's URL
 * and headers, registers handlers for the joined methods, and rejoins every stored join once the
 * connection is up. A close with an error schedules a restart after RETRY_SECONDS unless
 * stopWebsocket recorded a reason first. Requests are invoked only on a connected hub, with
 * replies posted to the main thread, and pushes go to one serialized stream shared by all hubs.
 */
package novi.bluebrown.library.signalr

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.http_exceptions.SignalrExceptionHandlerConformer
import novi.bluebrown.library.log
import novi.bluebrown.library.signalr.io.SignalRRequest
import novi.bluebrown.library.signalr.requests.SignalRRequestMethods
import novi.bluebrown.library.sportsbook.QueryTimestampsSignalRModel
import novi.bluebrown.library.sportsbook.SocketSubscriber

/**
 * One SignalR connection to one hub. Joins are kept in previousJoins and joined again whenever
 * the connection (re)starts. The hub pushes an update by invoking the joined method's name
 * with (page, key, data); it is emitted on streamSignalR as the joined subscriber with value and
 * allData filled.
 */
class WebSocketManager private constructor(private val hub: HubType) : WebSocketManagerConformer {

    /**
     * Keyed by SocketSubscriber.id; entries outlive connections, so they drive both rejoining and
     * the lookup of pushed updates.
     */
    override val previousJoins = ConcurrentHashMap<String, SocketSubscriber>()
    override var isFakeUpdate: Boolean = false

    private var connection: HubConnection? = null
    /**
     * Methods with a handler on the current connection; cleared for each new one so listen
     * registers every method once per connection.
     */
    private val handledMethods = ConcurrentHashMap.newKeySet<String>()
    /**
     * Non-null once stopWebsocket has run; an error close then schedules no retry.
     */
    private var stoppedOn: SignalRMachineState? = null

    @Synchronized
    override fun startWebSocket(from: String) {
        stoppedOn = null
        val current = connection
        // A connecting or connected hub is kept, so repeated calls open no second connection.
        if (current != null && current.connectionState != HubConnectionState.DISCONNECTED) return
        val url = SignalRConnectionStorage.shared.url(hub)
        val builder = HubConnectionBuilder.create(url)
        // Headers are read only here, so a Cookie added after login takes effect on the next
        // connection, such as after restartConnection.
        SignalRConnectionStorage.shared.headers(hub).forEach { (name, value) -> builder.withHeader(name, value) }
        val newConnection = builder.build()
        connection = newConnection
        // Cleared before listening again; otherwise listen would skip methods that only had
        // handlers on the old connection.
        handledMethods.clear()
        previousJoins.values.forEach { listen(newConnection, it.method) }
        newConnection.onClosed { error ->
            if (error != null) {
                logError("closed ($from)", error)
                // Not stopped on purpose: try again after a while.
                if (stoppedOn == null) Schedulers.io().scheduleDirect({ restartConnection("closed") }, RETRY_SECONDS, TimeUnit.SECONDS)
            }
        }
        // Joins wait for the start to finish, so joins made while connecting are sent here.
        newConnection.start().subscribe(
            { previousJoins.values.forEach { send(newConnection, SignalRRequestMethods.JoinChannel, it) } },
            { error -> logError("start ($from)", error) }
        )
    }

    override fun startWebSocketAfterBG() {
        // Also restarts a connecting or missing connection, since anything but CONNECTED counts.
        if (connection?.connectionState != HubConnectionState.CONNECTED) restartConnection("after_background")
    }

    @Synchronized
    override fun stopWebsocket(from: SignalRMachineState) {
        stoppedOn = from
        connection?.stop()
        connection = null
    }

    @Synchronized
    override fun restartConnection(from: String) {
        connection?.stop()
        // Cleared so the guard in startWebSocket builds a fresh connection.
        connection = null
        startWebSocket(from)
    }

    override fun joinAtChannels(data: List<SocketSubscriber>) {
        data.forEach { joinAtChannel(it) }
    }

    @Synchronized
    override fun joinAtChannel(socket: SocketSubscriber) {
        // Stored first, so the join is resent after any restart even if it can't be sent now.
        previousJoins[socket.id] = socket
        val current = connection
        if (current == null) {
            startWebSocket("join")
            return
        }
        listen(current, socket.method)
        // While the hub is still connecting, the start handler sends this join instead.
        if (current.connectionState == HubConnectionState.CONNECTED) send(current, SignalRRequestMethods.JoinChannel, socket)
    }

    @Synchronized
    override fun leaveSubscriber(socket: SocketSubscriber) {
        // An unknown subscriber sends nothing. A handler for its method stays registered, but
        // pushes for it find no join and are dropped.
        previousJoins.remove(socket.id) ?: return
        connection?.takeIf { it.connectionState == HubConnectionState.CONNECTED }
            ?.let { send(it, SignalRRequestMethods.LeaveChannel, socket) }
    }

    override fun leaveSubscribers(page: String?) {
        // Filtered into a list first, so removals don't touch the map during iteration; page is
        // never null on a SocketSubscriber, so null leaves nothing.
        previousJoins.values.filter { it.page == page }.forEach { leaveSubscriber(it) }
    }

    override fun requestMethod(request: SignalRRequest, responseCallBack: (Result<JsonObject>?) -> Unit) {
        invoke(request, null, responseCallBack)
    }

    override fun requestMethod(
        request: SignalRRequest,
        exceptionHandler: SignalrExceptionHandlerConformer,
        responseCallBack: (Result<JsonObject>?) -> Unit
    ) {
        invoke(request, exceptionHandler, responseCallBack)
    }

    @Suppress("UNCHECKED_CAST")
    override fun queryTimestamps(data: QueryTimestampsSignalRModel, callBack: (LinkedTreeMap<String, Any>?) -> Unit) {
        // A hub that is not connected answers null at once.
        val current = connection?.takeIf { it.connectionState == HubConnectionState.CONNECTED } ?: return callBack(null)
        current.invoke(Any::class.java, SignalRRequestMethods.QueryTimestamps.name, data.page, data.keys).subscribe(
            { callBack(it as? LinkedTreeMap<String, Any>) },
            { error -> logError("queryTimestamps", error); callBack(null) }
        )
    }

    private fun invoke(
        request: SignalRRequest,
        exceptionHandler: SignalrExceptionHandlerConformer?,
        responseCallBack: (Result<JsonObject>?) -> Unit
    ) {
        val current = connection?.takeIf { it.connectionState == HubConnectionState.CONNECTED }
        if (current == null) {
            // This failure reaches the callback at once on the caller's thread, and the exception
            // handler isn't told.
            responseCallBack(Result.failure(IllegalStateException("${hub.name} hub is not connected")))
            return
        }
        // Replies reach their callers on the main thread, as the HTTP replies do, so a merge into
        // the open bets runs in turn with the fetches.
        val main = Handler(Looper.getMainLooper())
        current.invoke(JsonObject::class.java, request.method.name, request.body).subscribe(
            { main.post { responseCallBack(Result.success(it)) } },
            { error ->
                logError(request.method.name, error)
                // The handler runs on the Rx thread, before the callback is posted.
                exceptionHandler?.onSignalrException(error)
                main.post { responseCallBack(Result.failure(error)) }
            }
        )
    }

    /**
     * Handles the hub's pushes of method once per connection.
     */
    @Suppress("UNCHECKED_CAST")
    private fun listen(current: HubConnection, method: String) {
        if (!handledMethods.add(method)) return
        current.on(method, { page: String?, key: String?, data: Any? ->
            val joined = previousJoins["$page|$key|$method"] ?: return@on
            // A fresh copy per push leaves the stored join's value and allData untouched; it still
            // equals the join.
            val update = SocketSubscriber(joined.page.orEmpty(), joined.key, method, hub, joined.betContextId, joined.delay).apply {
                value = method
                allData = data as? LinkedTreeMap<String, Any>
            }
            if (joined.delay > 0) {
                // delay is in milliseconds: 500 emits the update half a second later on the
                // computation scheduler.
                Schedulers.computation().scheduleDirect({ serializedStream.onNext(update) }, joined.delay, TimeUnit.MILLISECONDS)
            } else {
                serializedStream.onNext(update)
            }
        }, String::class.java, String::class.java, Any::class.java)
    }

    private fun send(current: HubConnection, method: SignalRRequestMethods, socket: SocketSubscriber) {
        current.send(method.name, socket.page, socket.key, socket.method)
    }

    private fun logError(what: String, error: Throwable) {
        if (NoviLibrary.logger != null) log(message = "${hub.name} $what", apiName = hub.path, exception = error)
    }

    companion object {
        private const val RETRY_SECONDS = 5L
        private val managers = ConcurrentHashMap<HubType, WebSocketManager>()

        /**
         * Every update pushed on any hub.
         */
        val streamSignalR: PublishSubject<SocketSubscriber> = PublishSubject.create()

        // Emissions from several threads reach streamSignalR one at a time.
        private val serializedStream = streamSignalR.toSerialized()

        /**
         * The private constructor leaves this as the only way to get a manager, one per hub,
         * created on first use.
         */
        fun shared(hub: HubType): WebSocketManager = managers.getOrPut(hub) { WebSocketManager(hub) }
    }
}
