/*
 * Fetches bingo info and pushes the decoded BingoInfoResponse to subscribers of response. On
 * success, fetchData decodes the body with kotlinx serialization or Gson, depending on the
 * deserializer's type, logs the outcome through Utils.logNetwork, and emits only a non-null value.
 * A transport error goes to the subject through onError, and the subject is then replaced, so
 * callers must resubscribe to response to hear later fetches. Decode failures are logged and
 * swallowed: they cause no emission and no error.
 */
package novi.bluebrown.library.casino.controllers

import com.google.gson.JsonParseException
import com.novibet.novilogger.ui.screens.network.LogReason
import com.novibet.novilogger.ui.screens.network.LogType
import com.novibet.novilogger.ui.screens.network.LoggingGeneralCodes

import io.reactivex.subjects.PublishSubject

import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

import kotlinx.serialization.serializer

import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.casino.request.BingoInfoRequest
import novi.bluebrown.library.casino.response.BingoInfoResponse
import novi.bluebrown.library.log
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

class BingoInfoController : BaseController() {
    /**
     * One request instance is reused by every fetch and also supplies path and baseUrl for
     * logging.
     */
    private val request = BingoInfoRequest()

    /**
     * Declared as a var so it can be swapped after an error; anyone still holding the old
     * reference stays on a terminated subject.
     */
    var response: PublishSubject<BingoInfoResponse> = PublishSubject.create()

    override fun fetchData() {
        // Base fetch work runs first; the subscription is then kept in disposable alongside the
        // controller's other subscriptions.
        super.fetchData()
        disposable.add(
            doRequest(request).subscribe { pair, throwable ->
                if (throwable != null) {
                    // onError ends the subject, so a fresh one takes its place for later
                    // fetches.
                    handleException(throwable)
                    // Subscribers of the current subject receive the transport error only after
                    // handleException has run.
                    response.onError(throwable)
                    response = PublishSubject.create()
                } else {
                    val conformer = deserializer
                    // With no error, the pair is expected to be present; a null here would throw
                    // inside the callback.
                    val (body, networkResponse) = pair!!
                    // The raw payload is only kept for logging when a logger is attached
                    val rawBody = if (NoviLibrary.logger != null) {
                        // Copies the response bytes and decodes them as UTF-8, so the exact
                        // payload can be attached to each network log entry.
                        String(networkResponse.body().toByteArray().clone(), Charsets.UTF_8)
                    } else {
                        ""
                    }
                    // Each branch catches its own exceptions and returns a Result, so a malformed
                    // body never escapes this block. The Result is nullable because Gson can
                    // return null, for example for an empty body.
                    var result: Result<BingoInfoResponse?> = when (conformer.type) {
                        DeserializeConformer.Type.DeserializeJson -> try {
                            // Decoded as text because decodeFromString needs a String; the
                            // serializer comes from the shared Json's module.
                            val text = String(body.toByteArray().clone(), Charsets.UTF_8)
                            val json = DeserializeJson.json
                            Result.success(
                                json.decodeFromString(
                                    json.serializersModule.serializer<BingoInfoResponse>(),
                                    text
                                )
                            )
                        } catch (e: Exception) {
                            Result.failure(e)
                        }
                        DeserializeConformer.Type.DeserializeGson -> {
                            val deserializeGson = conformer.deserializeGson
                            try {
                                val reader = InputStreamReader(body.toStream(), StandardCharsets.UTF_8)
                                Result.success(deserializeGson.gson.fromJson(reader, BingoInfoResponse::class.java))
                            } catch (e: Exception) {
                                Result.failure(e)
                            }
                        }
                    }
                    // Turns the raw decode Result into the final one: a non-null success is logged
                    // and kept, and anything else becomes a generic failure after logging.
                    try {
                        if (result.isSuccess) {
                            val deserialized: Any? = result.getOrNull()
                            // Only a decoded ServerUserModel updates the shared server IP. For
                            // authenticated users the IP is also reported to Tracker, with "empty"
                            // used when the request has no baseUrl.
                            if (deserialized is ServerUserModel) {
                                NoviAccountStorage.shared.serverIP = deserialized.serverIp
                                if (deserialized.isAuthenticated) {
                                    Tracker.sendServerIPForUser(
                                        true,
                                        deserialized.serverIp.toString(),
                                        deserialized.profileId.toString(),
                                        request.baseUrl ?: "empty"
                                    )
                                }
                            }
                            // Success is logged as a warning-level network entry carrying the real
                            // HTTP status code.
                            if (deserialized != null) {
                                Utils.logNetwork(
                                    "Deserialzed success : ${BingoInfoResponse::class.java.name}",
                                    networkResponse,
                                    networkResponse.statusCode,
                                    request,
                                    null,
                                    LogType.Warning,
                                    LogReason.Network,
                                    rawBody.toByteArray(Charsets.UTF_8)
                                )
                            } else if (BingoInfoResponse::class.java.name == EmptyResponse::class.java.name) {
                                // A null decode counts as success only when the target class name
                                // matches EmptyResponse; an empty instance is then emitted
                                // instead.
                                result = Result.success(EmptyResponse(null) as BingoInfoResponse)
                            } else {
                                if (NoviLibrary.logger != null) {
                                    log(
                                        "${BingoInfoResponse::class.java.name} for: ${result.exceptionOrNull()?.message}",
                                        request.path,
                                        Exception("Deserialzed error")
                                    )
                                }
                                // Failures are logged with the library's deserialize error code
                                // instead of the HTTP status.
                                Utils.logNetwork(
                                    "Deserialzed error at : ${BingoInfoResponse::class.java.name}}",
                                    networkResponse,
                                    LoggingGeneralCodes.deserializeErrorCode.code,
                                    request,
                                    null,
                                    LogType.Warning,
                                    LogReason.Network,
                                    rawBody.toByteArray(Charsets.UTF_8)
                                )
                                // The cause is replaced by a fixed message, so the real exception
                                // is visible only in the logs.
                                result = Result.failure(Throwable("Deserialzed error"))
                            }
                        } else if (result.isFailure) {
                            if (NoviLibrary.logger != null) {
                                log(
                                    "${BingoInfoResponse::class.java.name} for: ${result.exceptionOrNull()?.message}",
                                    request.path,
                                    Exception("Deserialzed error")
                                )
                            }
                            Utils.logNetwork(
                                "Deserialzed error at : ${BingoInfoResponse::class.java.name}",
                                networkResponse,
                                LoggingGeneralCodes.deserializeErrorCode.code,
                                request,
                                null,
                                LogType.Warning,
                                LogReason.Network,
                                rawBody.toByteArray(Charsets.UTF_8)
                            )
                            result = Result.failure(Throwable("Deserialzed error"))
                        }
                    } catch (e: JsonParseException) {
                        // Catches Gson parse errors raised while handling the result, logging the
                        // exception itself before taking the same failure path.
                        log("${BingoInfoResponse::class.java.name} for: ${e.message}", request.path, e)
                        Utils.logNetwork(
                            "Deserialzed error at : ${BingoInfoResponse::class.java.name}",
                            networkResponse,
                            LoggingGeneralCodes.deserializeErrorCode.code,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            rawBody.toByteArray(Charsets.UTF_8)
                        )
                        result = Result.failure(Throwable("Deserialzed error"))
                    }

                    // Only a successful value is emitted; a failure ends here with neither onNext
                    // nor onError, so subscribers see nothing for that fetch.
                    result.getOrNull()?.let {
                        response.onNext(it)
                    }
                }
            }
        )
    }
}
