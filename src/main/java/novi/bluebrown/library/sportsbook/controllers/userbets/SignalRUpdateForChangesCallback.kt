/*
 * Turns a SignalR JSON update into an open-bets result for responseCallBack. A failed result is
 * sent straight to the callback. Otherwise the payload is parsed with whichever deserializer the
 * handler's deserializer type selects. On a success status, the parsed update is merged into a
 * copy of the handler's previous response, and that copy goes to the callback. Not-found,
 * unauthorized and bad-request statuses are only logged, and unauthorized also restarts the hub
 * connection; none of these three calls the callback. Unlike ChangesAllCallback, this class never
 * calls handler.handleBetsResponse.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import android.util.Log
import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.requests.DefaultBody
import com.google.gson.JsonObject
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlinx.serialization.builtins.nullable
import novi.bluebrown.library.http_exceptions.HttpStatusCode
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrSuccessResponse
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson

internal class SignalRUpdateForChangesCallback(
    private val responseCallBack: (Result<OpenBetsResponse?>) -> Unit,
    private val handler: UserOpenTicketsStateHandler
) : (Result<JsonObject>) -> Unit {

    override fun invoke(result: Result<JsonObject>) {
        if (result.isFailure) {
            // A failure that carries no exception still reaches the callback, as a generic SignalR
            // exception.
            responseCallBack(Result.failure(result.exceptionOrNull() ?: Exception("SignalR exception")))
            Log.e("novi.bluebrown.library.signalr.SignalRCoreManager", "signalR Error: ${result.exceptionOrNull()?.message ?: ""}")
            return
        }
        val it = result.getOrNull()
        // The signalR payload is wrapped as a body so either deserializer can read it
        val data: Body = DefaultBody({ it.toString().byteInputStream() })
        try {
            // The deserializer type decides whether kotlinx serialization or Gson parses the
            // payload. Each branch turns its own exceptions into a failed Result.
            val deserializer = handler.deserializer
            val deserializedResult: Result<OpenBetsUpdateForChangesSignalrResponse?> = when (deserializer.type) {
                DeserializeConformer.Type.DeserializeJson -> {
                    deserializer.deserializeJson
                    try {
                        // The bytes are decoded as UTF-8 text. The nullable serializer lets a JSON
                        // null decode to null, and the check below treats that null as a failure.
                        val string = String(data.toByteArray().clone(), Charsets.UTF_8)
                        Result.success(
                            DeserializeJson.json.decodeFromString(
                                OpenBetsUpdateForChangesSignalrResponse.serializer().nullable,
                                string
                            )
                        )
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                }
                DeserializeConformer.Type.DeserializeGson -> {
                    val deserializeGson = deserializer.deserializeGson
                    try {
                        // Gson reads the body as a UTF-8 stream instead of building a string
                        // first.
                        val reader = InputStreamReader(data.toStream(), StandardCharsets.UTF_8)
                        Result.success(
                            deserializeGson.gson.fromJson(reader, OpenBetsUpdateForChangesSignalrResponse::class.java)
                        )
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                }
            }
            // A failed or null parse is reported to responseCallBack as a failure and nothing is
            // merged.
            val deserializedData = deserializedResult.getOrNull()
                ?: return responseCallBack(Result.failure(deserializedResult.exceptionOrNull() ?: Exception("onDeserialize error")))

            // The update is merged into the result of copy(), not into previousOpenBetsResponse
            // itself. When there is no previous response, nothing is merged and a success status
            // reports null.
            val cacheResponseModel = handler.previousOpenBetsResponse?.copy()

            when(deserializedData?.statusCode) {
                HttpStatusCode.SUCCESS.value -> {
                    val successModel = deserializedData as? OpenBetsUpdateForChangesSignalrSuccessResponse
                    // A success reply with no body merges an empty array.
                    cacheResponseModel?.updateAll(successModel?.body ?: arrayOf())
                    Log.e("novi.bluebrown.library.signalr.SignalRCoreManager", "receive data from execute: $it")
                    responseCallBack(Result.success(cacheResponseModel))
                }
                HttpStatusCode.NOTFOUND.value-> {
                    Log.e("novi.bluebrown.library.signalr.SignalRCoreManager", "receive data from execute: $it")
                }
                HttpStatusCode.UNAUTHORIZED.value -> {
                    // Restarts the shared cacheSBCore hub connection and sends nothing to the
                    // callback.
                    WebSocketManager.shared(HubType.cacheSBCore).restartConnection("un_athrorized")
                    Log.e("novi.bluebrown.library.signalr.SignalRCoreManager", "receive data from execute: $it")
                }
                HttpStatusCode.BADREQUEST.value -> Log.e("novi.bluebrown.library.signalr.SignalRCoreManager", "receive data from execute: $it")
            }

        } catch (e : Exception){
            // Any exception from parsing, merging or the callback ends here. It is reported as a
            // generic deserialize failure.
            Log.e("novi.bluebrown.library.signalr.SignalRCoreManager", "signalR Error: ${"onDeserialize error for: $it"}")
            responseCallBack(Result.failure(Exception("onDeserialize error")))
        }
    }

}
