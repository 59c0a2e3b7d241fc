package novi.bluebrown.library.sportsbook.controllers.userbets

import com.google.gson.JsonParseException
import com.novibet.novilogger.ui.screens.network.LogReason
import com.novibet.novilogger.ui.screens.network.LogType
import com.novibet.novilogger.ui.screens.network.LoggingGeneralCodes
import kotlinx.coroutines.delay
import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.log
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

/**
 * Waits for the given delay, then requests the open tickets from the server and passes them to the callbacks.
 */
internal suspend fun UserOpenTicketsStateHandler.doRefreshRequest(delayMs: Long, from: String) {
    // Cancelling the calling coroutine during this wait means no request is sent.
    delay(delayMs)
    // Disposing the previous subscription keeps an older refresh from reaching the callbacks after
    // this newer one.
    refreshDisposable?.dispose()
    val request = conformer.getRefreshRequest(from)
    refreshDisposable = doRequest(request).subscribe { (data, httpResponse) ->
        val responseString = if (NoviLibrary.logger != null) {
            // The body is only copied when a logger exists. Otherwise the network logs below get
            // an empty body.
            String(httpResponse.body().toByteArray().clone())
        } else {
            ""
        }
        var rawResponse: Result<OpenBetsResponse> = deserializer.deserialize(data)
        try {
            when {
                rawResponse.isSuccess && rawResponse.getOrNull() != null -> {
                    val response: Any? = rawResponse.getOrNull()
                    if (response is ServerUserModel) {
                        NoviAccountStorage.shared.serverIP = response.serverIp
                        if (response.isAuthenticated) {
                            Tracker.sendServerIPForUser(true,
                                response.serverIp.toString(),
                                response.profileId.toString(),
                                request?.baseUrl ?: "empty")

                        }
                    }
                    Utils.logNetwork("Deserialzed success : " + OpenBetsResponse::class.java.name, httpResponse, httpResponse.statusCode, request, null, LogType.Warning, LogReason.Network, responseString.toByteArray())
                }
                // Reached when deserialization succeeded but produced a null value.
                rawResponse.isSuccess -> {
                    // A successful but empty body is only accepted when an empty response is expected
                    if (OpenBetsResponse::class.java.name == EmptyResponse::class.java.name) {
                        rawResponse = Result.success(EmptyResponse(null) as OpenBetsResponse)
                    } else {
                        if (NoviLibrary.logger != null) {
                            val errorMsg = "${OpenBetsResponse::class.java.name} for: ${rawResponse.exceptionOrNull()?.message}"
                            log(errorMsg, request?.path, Exception("Deserialzed error"))
                        }
                        Utils.logNetwork("Deserialzed error at : " + OpenBetsResponse::class.java.name + "}", httpResponse, LoggingGeneralCodes.deserializeErrorCode.code, request, null, LogType.Warning, LogReason.Network, responseString.toByteArray())
                        // Any failure is replaced with a generic error, so getOrNull below is null
                        // and no callback runs.
                        rawResponse = Result.failure(Throwable("Deserialzed error"))
                    }
                }
                rawResponse.isFailure -> {
                    if (NoviLibrary.logger != null) {
                        val errorMsg = "${OpenBetsResponse::class.java.name} for: ${rawResponse.exceptionOrNull()?.message}"
                        log(errorMsg, request?.path, Exception("Deserialzed error"))
                    }
                    Utils.logNetwork("Deserialzed error at : " + OpenBetsResponse::class.java.name, httpResponse, LoggingGeneralCodes.deserializeErrorCode.code, request, null, LogType.Warning, LogReason.Network, responseString.toByteArray())
                    rawResponse = Result.failure(Throwable("Deserialzed error"))
                }
            }
        } catch (e: JsonParseException) {
            log("${OpenBetsResponse::class.java.name} for: ${e.message}", request?.path, e)
            Utils.logNetwork("Deserialzed error at : " + OpenBetsResponse::class.java.name, httpResponse, LoggingGeneralCodes.deserializeErrorCode.code, request, null, LogType.Warning, LogReason.Network, responseString.toByteArray())
            rawResponse = Result.failure(Throwable("Deserialzed error"))
        }

        // Callbacks are only notified with a non-null response. Failed refreshes notify nobody.
        rawResponse.getOrNull()?.let { response ->
            for (callBack in callBacks) {
                // Runs once for each callback, before that callback gets the response.
                resetCashedOutIds()
                callBack.value.invoke(response, from)
                // Each callback is also passed with its key to the shared handler for this
                // conformer and deserializer.
                UserOpenTicketsStateHandler.shared(conformer, deserializer)
                    .signalRSubscribe(response, callBack.key, callBack.value)
            }
        }
    }
}
