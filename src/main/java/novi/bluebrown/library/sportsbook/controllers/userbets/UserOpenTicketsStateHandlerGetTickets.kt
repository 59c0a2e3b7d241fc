package novi.bluebrown.library.sportsbook.controllers.userbets

import com.google.gson.JsonParseException
import com.novibet.novilogger.ui.screens.network.LogReason
import com.novibet.novilogger.ui.screens.network.LogType
import com.novibet.novilogger.ui.screens.network.LoggingGeneralCodes

import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString

import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.log
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

 /**
  * Fetches open tickets after a delay, decodes them with the configured deserializer, logs any
  * failure, and passes only a successful list to handleBetsResponse tagged "fetch_data".
  */
 suspend fun UserOpenTicketsStateHandler.getTickets(
    delayInMs: Long,
    from: String
) {
    // The previous subscription stays live during this wait; it is disposed and replaced only
    // after the delay ends.
    delay(delayInMs)
    // Disposing first means only the latest fetch can deliver its tickets.
    updateDisposable?.dispose()
    // This request object is used only for log metadata (path, base URL); the subscribed call
    // builds its own.
    val request = conformer.geTicketsRequest(from)
    updateDisposable = doRequest(conformer.geTicketsRequest(from)).subscribe { pair ->
        val (body, response) = pair!!
        // The raw body is decoded only when a logger is installed; otherwise the logged payload is
        // empty.
        val data = if (NoviLibrary.logger != null) String(response.body().toByteArray(), Charsets.UTF_8) else ""
        // This is a var because the checks below replace any failure with one generic error.
        var result: Result<Array<OpenBetsItemModel>?> = when (deserializer.type) {
            // Both branches turn any exception into a failed Result instead of letting it escape
            // the subscriber.
            DeserializeConformer.Type.DeserializeJson -> deserializer.deserializeJson.run {
                    try {
                        val string = String(body.toByteArray(), Charsets.UTF_8)
                        Result.success(DeserializeJson.json.decodeFromString<Array<OpenBetsItemModel>?>(string))
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                }
            DeserializeConformer.Type.DeserializeGson -> deserializer.deserializeGson.run {
                    try {
                        val stream = InputStreamReader(
                            body.toStream(),
                            StandardCharsets.UTF_8
                        )
                        // A null result from Gson is treated below like a failed decode.
                        Result.success(gson.fromJson(stream, Array<OpenBetsItemModel>::class.java))
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                }
        }

        try {
            if (result.isSuccess) {
                val deserialized: Any? = result.getOrNull()
                if (deserialized is ServerUserModel) {
                    NoviAccountStorage.shared.serverIP = deserialized.serverIp
                    if (deserialized.isAuthenticated) {
                        val value = "${deserialized.serverIp}"
                        val accountId = "${deserialized.profileId}"
                        val deploymentUrl = request?.baseUrl ?: "empty"
                        Tracker.sendServerIPForUser(true, value, accountId, deploymentUrl)
                    }
                }
                if (deserialized != null) {
                    Utils.logNetwork(
                        "Deserialzed success : ${Array<OpenBetsItemModel>::class.java.name}",
                        response,
                        response.statusCode,
                        request,
                        null,
                        LogType.Warning,
                        LogReason.Network,
                        data.toByteArray(Charsets.UTF_8)
                    )
                } else if (Array<OpenBetsItemModel>::class.java.name == EmptyResponse::class.java.name) {
                    // an empty body is only accepted when an empty response is expected
                    result = Result.success(EmptyResponse(null) as Array<OpenBetsItemModel>)
                } else {
                    // The detailed log needs a logger, but the network log below is always
                    // written.
                    if (NoviLibrary.logger != null) {
                        log(
                            "${Array<OpenBetsItemModel>::class.java.name} for: ${result.exceptionOrNull()?.message}",
                            request?.path,
                            Exception("Deserialzed error")
                        )
                    }
                    Utils.logNetwork(
                        "Deserialzed error at : ${Array<OpenBetsItemModel>::class.java.name}}",
                        response,
                        LoggingGeneralCodes.deserializeErrorCode.code,
                        request,
                        null,
                        LogType.Warning,
                        LogReason.Network,
                        data.toByteArray(Charsets.UTF_8)
                    )
                    // The original exception is kept only in the logs; the caller sees one uniform
                    // failure.
                    result = Result.failure(Throwable("Deserialzed error"))
                }
            } else if (result.isFailure) {
                if (NoviLibrary.logger != null) {
                    log(
                        "${Array<OpenBetsItemModel>::class.java.name} for: ${result.exceptionOrNull()?.message}",
                        request?.path,
                        Exception("Deserialzed error")
                    )
                }
                Utils.logNetwork(
                    "Deserialzed error at : ${Array<OpenBetsItemModel>::class.java.name}",
                    response,
                    LoggingGeneralCodes.deserializeErrorCode.code,
                    request,
                    null,
                    LogType.Warning,
                    LogReason.Network,
                    data.toByteArray(Charsets.UTF_8)
                )
                // Same uniform failure as a null decode, so callers need not tell the two apart.
                result = Result.failure(Throwable("Deserialzed error"))
            }
        } catch (e: JsonParseException) {
            // Unlike the branches above, this log call does not check for a logger first.
            log(
                "${Array<OpenBetsItemModel>::class.java.name} for: ${e.message}",
                request?.path,
                e
            )
            Utils.logNetwork(
                "Deserialzed error at : ${Array<OpenBetsItemModel>::class.java.name}",
                response,
                LoggingGeneralCodes.deserializeErrorCode.code,
                request,
                null,
                LogType.Warning,
                LogReason.Network,
                data.toByteArray(Charsets.UTF_8)
            )
            result = Result.failure(Throwable("Deserialzed error"))
        }

        // On failure, nothing is delivered and the existing state is kept; an empty array is still
        // delivered, with a count of 0.
        val models = result.getOrNull() ?: return@subscribe
        // The count always equals the list size, for example 3 tickets give OpenBetsResponse(3,
        // list of 3).
        handleBetsResponse(Result.success(OpenBetsResponse(models.size, models.toMutableList())), "fetch_data")
    }
}
