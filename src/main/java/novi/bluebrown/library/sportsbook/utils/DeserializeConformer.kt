/*
 * Decodes server responses with one of two decoders chosen at construction, then applies side
 * effects and logging based on the outcome. The constructor sets only the decoder field that
 * matches type, and every method branches on that same type, so the other field is never read. The
 * overload taking a response pair decodes the body, stores the server IP from user models and logs
 * success or failure to the network logger. It also replaces every failure with a generic one. The
 * other overloads either delegate to it or decode without any logging or side effects.
 */
package novi.bluebrown.library.sportsbook.utils

import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Response
import com.novibet.novilogger.ui.screens.network.LogReason
import com.novibet.novilogger.ui.screens.network.LogType
import com.novibet.novilogger.ui.screens.network.LoggingGeneralCodes
import com.google.gson.JsonParseException
import kotlinx.serialization.serializer
import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.log

class DeserializeConformer(val type: Type) {

    /**
     * Set only when type is DeserializeGson; reading it on a DeserializeJson instance would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var deserializeGson: DeserializeGson
        private set

    /**
     * Set only when type is DeserializeJson; it stays uninitialized for Gson instances.
     */
    lateinit var deserializeJson: DeserializeJson
        private set

    init {
        when (type) {
            Type.DeserializeGson ->
                deserializeGson = DeserializeGson()
            Type.DeserializeJson ->
                deserializeJson = DeserializeJson()
        }
    }

    inline fun <reified T : Any> deserialize(response: Pair<Body, Response>, request: NoviRequest? = null): Result<T> {

        val (body, serverResponse) = response
        // Raw response text, captured only when a logger is attached
        val bodyLog = if (NoviLibrary.logger != null) String(serverResponse.body().toByteArray().clone()) else ""

        val deserializeResult = when (type) {
            Type.DeserializeGson -> {
                deserializeGson.decodeFromBody<T>(body)
            }
            Type.DeserializeJson -> {
                deserializeJson.decodeFromBody<T>(body)
            }
        }

        try {
            // The null check further down covers a success whose value is null, so a successful
            // decode alone does not guarantee a successful return.
            if (deserializeResult.isSuccess) {
                val model = deserializeResult.getOrNull()

                if (model is ServerUserModel) {
                    // The IP is stored for every decoded user model, authenticated or not. Only
                    // authenticated users are reported to Tracker, with the request's base URL as
                    // the app ID, or "empty" when no request was passed.
                    NoviAccountStorage.shared.serverIP = model.serverIp

                    if (model.isAuthenticated) {

                        Tracker.sendServerIPForUser(
                            hasLoggedIn = true,
                            serverIP = model.serverIp.toString(),
                            userID = model.profileId.toString(),
                            appID = request?.baseUrl ?: "empty"
                        )
                    }
                }

                // Success is logged with the real HTTP status code, while the failure paths below
                // log deserializeErrorCode in its place.
                if (model != null) {
                    Utils.logNetwork(
                        "Deserialzed success : ${T::class.java.name}",
                        serverResponse,
                        serverResponse.statusCode,
                        request,
                        null,
                        LogType.Warning,
                        LogReason.Network,
                        bodyLog.toByteArray()
                    )

                    return deserializeResult
                } else {
                    // Classes are compared by name. When the caller asked for EmptyResponse and
                    // nothing was decoded, the result is a success holding EmptyResponse(null)
                    // rather than a failure, so endpoints with empty bodies still report success.
                    if (T::class.java.name == EmptyResponse::class.java.name) {
                        return Result.success(EmptyResponse(null) as T)
                    } else {
                        if (NoviLibrary.logger != null) {
                            log(
                                message = T::class.java.name + " for: " + deserializeResult.exceptionOrNull()?.message,
                                apiName = request?.path,
                                exception = Exception("Deserialzed error")
                            )
                        }
                        Utils.logNetwork(
                            "Deserialzed error at : ${T::class.java.name}}",
                            serverResponse,
                            LoggingGeneralCodes.deserializeErrorCode.code,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            bodyLog.toByteArray()
                        )
                    }
                }
                // Reached for a null value of any type other than EmptyResponse.
                return Result.failure(Throwable("Deserialzed error"))
            }

            // The decoder's own exception appears only as a message in the log. The caller gets a
            // new Throwable with a fixed message, so the original cause is not passed on.
            if (deserializeResult.isFailure) {
                if (NoviLibrary.logger != null) {
                    log(
                        message = T::class.java.name + " for: " + deserializeResult.exceptionOrNull()?.message,
                        apiName = request?.path,
                        exception = Exception("Deserialzed error")
                    )
                }
                Utils.logNetwork(
                    "Deserialzed error at : ${T::class.java.name}",
                    serverResponse,
                    LoggingGeneralCodes.deserializeErrorCode.code,
                    request,
                    null,
                    LogType.Warning,
                    LogReason.Network,
                    bodyLog.toByteArray()
                )

                return Result.failure(Throwable("Deserialzed error"))
            }

            return deserializeResult
        } catch (e: JsonParseException) {
            // Unlike the other error branches, this log call runs even when NoviLibrary.logger is
            // null.
            log(
                message = T::class.java.name + " for: " + e.message,
                apiName = request?.path,
                exception = e
            )
            Utils.logNetwork(
                "Deserialzed error at : ${T::class.java.name}",
                serverResponse,
                LoggingGeneralCodes.deserializeErrorCode.code,
                request,
                null,
                LogType.Warning,
                LogReason.Network,
                bodyLog.toByteArray()
            )

            return Result.failure(Throwable("Deserialzed error"))
        }
    }

    /**
     * Plain decoding with no side effects: no server IP is stored, nothing is logged, and failures
     * come back exactly as the decoder reported them.
     */
    inline fun <reified T : Any> onDeserialize(body: Body): Result<T> {
        return when (type) {
            Type.DeserializeGson -> deserializeGson.decodeFromBody(bodyData = body)
            Type.DeserializeJson -> deserializeJson.decodeFromBody(bodyData = body)
        }
    }

    /**
     * The same decoding, logging and failure path as deserialize.
     */
    inline fun <reified T : Any> deserializeWithDeserializeStrategy(response: Pair<Body, Response>, request: NoviRequest? = null): Result<T> =
        deserialize(response, request)

    /**
     * Same path as deserialize; only the name differs.
     */
    inline fun <reified T : Any> deserializeToClass(response: Pair<Body, Response>, request: NoviRequest? = null): Result<T> =
        deserialize(response, request)

    /**
     * Body-only overload that goes straight to onDeserialize, skipping the logging and server IP
     * handling of the response-pair overload.
     */
    inline fun <reified T : Any> deserialize(body: Body): Result<T> = onDeserialize(body)

    /**
     * Decodes json as cls; throws when it cannot.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> deserialize(json: String, cls: Class<T>): T = when (type) {
        // The Gson branch uses this instance's decoder. The Json branch uses the shared json on
        // the DeserializeJson companion and looks up a serializer for cls at runtime from its
        // serializers module.
        Type.DeserializeGson -> deserializeGson.gson.fromJson(json, cls)
        Type.DeserializeJson -> DeserializeJson.json.decodeFromString(DeserializeJson.json.serializersModule.serializer(cls), json) as T
    }

    /**
     * Fixed per instance; it decides which decoder field is initialized and used by every method.
     */
    enum class Type {
        DeserializeJson,
        DeserializeGson
    }
}
