/*
 * Declares the contract for a SignalR socket manager. It starts, stops and restarts the
 * connection, and joins or leaves channel subscribers. It also sends requests, queries timestamps
 * and reports each reply through a callback.
 */
package novi.bluebrown.library.signalr

import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import java.util.concurrent.ConcurrentHashMap
import novi.bluebrown.library.http_exceptions.SignalrExceptionHandlerConformer
import novi.bluebrown.library.signalr.io.SignalRRequest
import novi.bluebrown.library.sportsbook.QueryTimestampsSignalRModel
import novi.bluebrown.library.sportsbook.SocketSubscriber

interface WebSocketManagerConformer {

    /**
     * Because this is a ConcurrentHashMap, implementations can record and remove joins from
     * connection callbacks and callers on different threads without extra locking.
     */
    val previousJoins: ConcurrentHashMap<String, SocketSubscriber>
    var isFakeUpdate : Boolean

    fun startWebSocket(from: String)

    fun joinAtChannels(data: List<SocketSubscriber>)

    fun joinAtChannel(socket: SocketSubscriber)

    fun leaveSubscriber(socket: SocketSubscriber)

    fun stopWebsocket(from : SignalRMachineState)

    fun restartConnection(from : String)

    /**
     * The callback takes a nullable Result, so a caller must handle a call that ends with no
     * success and no failure value.
     */
    fun requestMethod(request: SignalRRequest, responseCallBack: (Result<JsonObject>?) -> Unit)

    /**
     * Same as the overload above, but failures go through the given exception handler.
     */
    fun requestMethod(
        request: SignalRRequest,
        exceptionHandler: SignalrExceptionHandlerConformer,
        responseCallBack: (Result<JsonObject>?) -> Unit
    )

    fun leaveSubscribers(page: String?)

    fun startWebSocketAfterBG()

    fun queryTimestamps(data : QueryTimestampsSignalRModel, callBack: (LinkedTreeMap<String, Any>?) -> Unit)
}
