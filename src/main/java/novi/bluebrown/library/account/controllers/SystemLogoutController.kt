/*
 * Sends a system logout request and publishes the reply body, parsed as a generic JSON element, on
 * the response subject. The request is built once, when the controller is created, so fetchData
 * needs no setup and reuses that same request on each call. The reply is decoded by kotlinx
 * serialization or by Gson, according to deserializer.type, then checked and logged through
 * Utils.logNetwork and log. Only a successfully decoded element reaches subscribers. Decoding
 * failures are logged and dropped, and network errors go to handleException.
 */
package novi.bluebrown.library.account.controllers

import com.google.gson.JsonElement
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
import novi.bluebrown.library.log
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.request.SystemLogoutRequest
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

class SystemLogoutController : BaseController() {
    /**
     * A single request instance per controller, shared by every fetchData call.
     */
    private val request = SystemLogoutRequest()
    /**
     * Carries plain elements rather than Result, so subscribers cannot see failures on this
     * subject; a failed call simply produces no item.
     */
    var response: PublishSubject<JsonElement> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()

        // Each call adds a new subscription to the inherited disposable; the callback gets a pair
        // on success or a throwable on error.
        disposable.add(doRequest(request).subscribe { pair, throwable: Throwable? ->
            if (throwable != null) {
                // Transport errors end the callback here, so nothing is emitted for them.
                handleException(throwable)
                return@subscribe
            }

            // data feeds the decoder; success is the HTTP response whose body and status code are
            // used only for logging.
            val (data, success) = pair!!
            // Without a logger the body is not read again, and the logged payload is empty bytes.
            val stringResponse = if (NoviLibrary.logger != null) String(success.body().toByteArray()) else ""
            // Any Exception thrown while decoding is caught in its branch and becomes
            // Result.failure for the checks below.
            var responseObject: Result<JsonElement> = when (deserializer.type) {
                // Decodes the body text with the kotlinx serializer found for JsonElement in the
                // shared Json's module.
                DeserializeConformer.Type.DeserializeJson -> try {
                    val json = DeserializeJson.json
                    Result.success(
                        json.decodeFromString(
                            json.serializersModule.serializer<JsonElement>(),
                            String(data.toByteArray())
                        )
                    )
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Gson reads the body stream as UTF-8 straight into a JsonElement tree.
                DeserializeConformer.Type.DeserializeGson -> try {
                    Result.success(
                        deserializer.deserializeGson.gson.fromJson(
                            InputStreamReader(data.toStream(), StandardCharsets.UTF_8),
                            JsonElement::class.java
                        )
                    )
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }

            // Parse problems raised while reporting the result are turned into a deserialization failure
            try {
                if(responseObject.isSuccess) {
                    val d: Any? = (if(responseObject.isFailure) null else responseObject.getOrNull())
                    // A ServerUserModel value updates the stored server IP and, when its user is
                    // authenticated, is sent to Tracker with the base URL or "empty".
                    if(d is ServerUserModel) {
                        NoviAccountStorage.shared.serverIP = d.serverIp
                        if(d.isAuthenticated)
                            Tracker.sendServerIPForUser(
                                true,
                                d.serverIp.toString(),
                                d.profileId.toString(),
                                request.baseUrl ?: "empty"
                            )
                    }
                    // Success entries are logged with the response's own status code.
                    if(d != null)
                        Utils.logNetwork(
                            "Deserialzed success : " + JsonElement::class.java.name,
                            success,
                            success.statusCode,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            stringResponse.toByteArray()
                        )
                    else{
                        // The class-name comparison decides whether a null value becomes an
                        // EmptyResponse success or a deserialization error.
                        if (JsonElement::class.java.name == EmptyResponse::class.java.name) {
                            responseObject = Result.success(EmptyResponse(null) as JsonElement)
                        } else {
                            // The error log needs a logger; the network log below runs regardless
                            // and tags the entry with the deserialize error code.
                            if (NoviLibrary.logger != null)
                                log(JsonElement::class.java.name + " for: " + responseObject.exceptionOrNull()?.message, request.path, Exception("Deserialzed error"))
                            Utils.logNetwork(
                                "Deserialzed error at : " + JsonElement::class.java.name + "}",
                                success,
                                LoggingGeneralCodes.deserializeErrorCode.code,
                                request,
                                null,
                                LogType.Warning,
                                LogReason.Network,
                                stringResponse.toByteArray()
                            )
                            responseObject = Result.failure(Throwable("Deserialzed error"))
                        }
                    }
                } else if (responseObject.isFailure) {
                    if (NoviLibrary.logger != null)
                        log(JsonElement::class.java.name + " for: " + responseObject.exceptionOrNull()?.message, request.path, Exception("Deserialzed error"))
                    Utils.logNetwork(
                        "Deserialzed error at : " + JsonElement::class.java.name,
                        success,
                        LoggingGeneralCodes.deserializeErrorCode.code,
                        request,
                        null,
                        LogType.Warning,
                        LogReason.Network,
                        stringResponse.toByteArray()
                    )
                    // After its message is logged, the real cause is replaced by a generic
                    // Throwable.
                    responseObject = Result.failure(Throwable("Deserialzed error"))
                }
            } catch (e: JsonParseException) {
                // Logged without the logger check that the other error branches apply.
                log(JsonElement::class.java.name + " for: " + e.message, request.path, e)
                Utils.logNetwork(
                    "Deserialzed error at : " + JsonElement::class.java.name,
                    success,
                    LoggingGeneralCodes.deserializeErrorCode.code,
                    request,
                    null,
                    LogType.Warning,
                    LogReason.Network,
                    stringResponse.toByteArray()
                )
                responseObject = Result.failure(Throwable("Deserialzed error"))
            }
            // getOrNull returns null for every failure, including the generic errors set above, so
            // only decoded elements are emitted.
            responseObject.getOrNull()?.let { response.onNext(it) }
        })
    }
}
