/*
 * Fetches casino tournaments over the network and publishes the decoded CasinoTournamentsResponse
 * through an RxJava PublishSubject. fetchData runs the base fetch and sends the request. Its
 * callback then decodes the body with kotlinx.serialization or Gson, depending on the deserializer
 * type. Every outcome is logged through Utils.logNetwork, and decode failures also go to log when
 * a logger is set. Subscribers get onNext with the response, or onError on a transport or decode
 * failure, after which the subject is replaced.
 */
package novi.bluebrown.library.casino.controllers

import androidx.annotation.Keep
import com.google.gson.JsonParseException
import com.novibet.novilogger.ui.screens.network.LogReason
import com.novibet.novilogger.ui.screens.network.LogType
import com.novibet.novilogger.ui.screens.network.LoggingGeneralCodes
import io.reactivex.subjects.PublishSubject
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlinx.serialization.decodeFromString
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.log
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.casino.request.CasinoTournamentsRequest
import novi.bluebrown.library.casino.response.CasinoTournamentsResponse
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

@Keep
class CasinoTournamentsController : BaseController() {
    /**
     * One request instance is reused for every fetch, and its path and baseUrl also label the log
     * entries.
     */
    private val request = CasinoTournamentsRequest()
    /**
     * onError ends this subject, so a fresh one takes its place for later fetches.
     */
    var response: PublishSubject<CasinoTournamentsResponse> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()

        // When a throwable arrives, it is handled and forwarded before the pair is touched, so the
        // force unwrap below only runs when there is no error.
        doRequest(request).subscribe { it, throwable ->
            if (throwable != null) {
                handleException(throwable)
                response.onError(throwable)
                // Anyone still holding the old subject sees no later emissions, so observers must
                // subscribe again to the new value of response.
                response = PublishSubject.create()
                return@subscribe
            }
            // The local response here is the HTTP response and shadows the subject field, which is
            // why the subject is reached as this.response further down.
            val (body, response) = it!!
            // The raw body is only kept for logging when a logger is attached
            val rawBody = if (NoviLibrary.logger != null) String(response.body().toByteArray(), Charsets.UTF_8) else ""
            // The when is an expression with no else, so every deserializer type needs its own
            // branch; both branches wrap thrown exceptions in a failed Result instead of letting
            // them escape.
            var result: Result<Any?> = when (deserializer.type) {
                DeserializeConformer.Type.DeserializeJson -> try {
                    Result.success(
                        DeserializeJson.json.decodeFromString<CasinoTournamentsResponse>(
                            String(body.toByteArray(), Charsets.UTF_8)
                        )
                    )
                } catch (e: Exception) {
                    Result.failure(e)
                }
                DeserializeConformer.Type.DeserializeGson -> {
                    val deserializeGson = deserializer.deserializeGson
                    try {
                        val reader = InputStreamReader(body.toStream(), StandardCharsets.UTF_8)
                        // Gson's fromJson returns null for empty input, which gives a success
                        // holding null; the null check further on turns that into a failure.
                        Result.success(deserializeGson.gson.fromJson(reader, CasinoTournamentsResponse::class.java))
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                }
            }

            try {
                if (result.isSuccess) {
                    val value = result.getOrNull()
                    // Only a decoded object that is also a ServerUserModel updates the stored
                    // server IP, and the tracker is called only for authenticated users, with the
                    // text empty sent when baseUrl is null.
                    if (value is ServerUserModel) {
                        NoviAccountStorage.shared.serverIP = value.serverIp
                        if (value.isAuthenticated) {
                            Tracker.sendServerIPForUser(
                                true,
                                value.serverIp.toString(),
                                value.profileId.toString(),
                                request.baseUrl ?: "empty"
                            )
                        }
                    }
                    if (value != null) {
                        // Successful decodes are logged with the real HTTP status code, whereas
                        // the decode failures below use the shared deserialize error code.
                        Utils.logNetwork(
                            "Deserialzed success : " + CasinoTournamentsResponse::class.java.name,
                            response,
                            response.statusCode,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            rawBody.toByteArray(Charsets.UTF_8)
                        )
                    } else if (CasinoTournamentsResponse::class.java.name == EmptyResponse::class.java.name) {
                        result = Result.success(EmptyResponse(null))
                    } else {
                        if (NoviLibrary.logger != null) {
                            log(
                                CasinoTournamentsResponse::class.java.name + " for: " + result.exceptionOrNull()?.message,
                                request.path,
                                Exception("Deserialzed error")
                            )
                        }
                        Utils.logNetwork(
                            "Deserialzed error at : " + CasinoTournamentsResponse::class.java.name + "}",
                            response,
                            LoggingGeneralCodes.deserializeErrorCode.code,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            rawBody.toByteArray(Charsets.UTF_8)
                        )
                        // A null result becomes a failure, so it is delivered as onError below.
                        result = Result.failure(Throwable("Deserialzed error"))
                    }
                } else if (result.isFailure) {
                    if (NoviLibrary.logger != null) {
                        log(
                            CasinoTournamentsResponse::class.java.name + " for: " + result.exceptionOrNull()?.message,
                            request.path,
                            Exception("Deserialzed error")
                        )
                    }
                    Utils.logNetwork(
                        "Deserialzed error at : " + CasinoTournamentsResponse::class.java.name,
                        response,
                        LoggingGeneralCodes.deserializeErrorCode.code,
                        request,
                        null,
                        LogType.Warning,
                        LogReason.Network,
                        rawBody.toByteArray(Charsets.UTF_8)
                    )
                    // The original exception is swapped for a generic one, so subscribers see only
                    // the fixed message while the cause's message goes to the log above.
                    result = Result.failure(Throwable("Deserialzed error"))
                }
            } catch (e: JsonParseException) {
                log(CasinoTournamentsResponse::class.java.name + " for: " + e.message, request.path, e)
                // A Gson parse exception raised anywhere in the block above is logged like a
                // decode failure and turns the result into the same generic failure.
                Utils.logNetwork(
                    "Deserialzed error at : " + CasinoTournamentsResponse::class.java.name,
                    response,
                    LoggingGeneralCodes.deserializeErrorCode.code,
                    request,
                    null,
                    LogType.Warning,
                    LogReason.Network,
                    rawBody.toByteArray(Charsets.UTF_8)
                )
                result = Result.failure(Throwable("Deserialzed error"))
            }

            // A failed or null result reaches subscribers as onError.
            val deserializedData = result.getOrNull() as CasinoTournamentsResponse?
            if (deserializedData == null) {
                this.response.onError(result.exceptionOrNull() ?: Throwable("Deserialzed error"))
                this.response = PublishSubject.create()
                return@subscribe
            }
            // Only a non-null decoded response reaches onNext, and the subject stays open for the
            // next fetchData call.
            this.response.onNext(deserializedData)
        }.also {
            // The subscription is added to the controller's disposable, so it can be cleared along
            // with the controller's other subscriptions.
            disposable.add(it)
        }
    }
}
