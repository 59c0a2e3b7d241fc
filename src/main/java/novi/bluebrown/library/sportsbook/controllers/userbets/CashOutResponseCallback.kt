/*
 * Handles a cash-out result by turning its JSON into an open-bets update and merging that update
 * into the handler's previous open-bets response. The payload is wrapped as a body and decoded
 * with whichever deserializer the handler is set to use. The update is applied to a copy of the
 * stored response, and that copy is passed back to the handler together with the subscriber's
 * value. Any exception on this path is logged and dropped, so the handler gets no call on failure.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import android.util.Log
import com.github.kittinunf.fuel.core.requests.DefaultBody
import com.google.gson.JsonObject
import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrSuccessResponse
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer

internal class CashOutResponseCallback(
    private val handler: UserOpenTicketsStateHandler,
    private val socketSubscriber: SocketSubscriber
): (Result<JsonObject>) -> Unit {

    override fun invoke(result: Result<JsonObject>) {
        // A failed result gives null here and is not rejected: it still goes through the body and
        // deserializer as the text "null".
        val data = result.getOrNull()
        try {
            val body = DefaultBody(CashOutBodyStream(data))
            val result =
                when(handler.deserializer.type) {
                    DeserializeConformer.Type.DeserializeJson -> {
                        handler.deserializer.deserializeJson.deserializeObject(
                            body.toByteArray(),
                            OpenBetsUpdateForChangesSignalrResponse::class.java
                        )
                    }
                    DeserializeConformer.Type.DeserializeGson -> {
                        handler.deserializer.deserializeGson.deserializeObject(
                            body.toStream(),
                            OpenBetsUpdateForChangesSignalrResponse::class.java
                        )
                    }
                }
            // A failed decode gives null, and any response that is not the success subtype falls
            // back to an empty array, so updateAll then applies nothing.
            val object1 = result.getOrNull()
            // Updates go to the result of copy(), not to the object held in
            // previousOpenBetsResponse. With no previous response this stays null, and that null
            // is still sent as a success.
            val previousCondition = handler.previousOpenBetsResponse?.copy()
            previousCondition?.updateAll(
                (object1 as? OpenBetsUpdateForChangesSignalrSuccessResponse)?.body ?: emptyArray()
            )
            handler.handleBetsResponse(
                Result.success(previousCondition),
                socketSubscriber.value
            )
        } catch (error: Exception) {
            // Logs the raw payload under a tag naming the SignalR manager and rethrows nothing.
            Log.e("novi.bluebrown.library.signalr.SignalRCoreManager", "signalR Error: onDeserialize error for: $data")
        }
    }
}
