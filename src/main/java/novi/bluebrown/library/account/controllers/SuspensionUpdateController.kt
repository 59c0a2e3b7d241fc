/*
 * Sends a suspension-update request and publishes the decoded reply as a Result on the response
 * subject. initRequest must run before fetchData, because fetchData reads the lateinit request.
 * fetchData subscribes to doRequest and adds that subscription to the inherited disposable. Each
 * reply is decoded with either the kotlinx Json instance or the deserializer's Gson, depending on
 * deserializer.type. It is then checked, logged through Utils.logNetwork and, on errors, through
 * log, and passed on by onNext as a success or a failure. Network errors go to handleException
 * instead and emit nothing.
 */
package novi.bluebrown.library.account.controllers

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
import novi.bluebrown.library.account.models.GenericApiResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.request.SuspensionUpdateRequest
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

class SuspensionUpdateController : BaseController() {

    /**
     * Set only by initRequest; reading it in fetchData before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var request: SuspensionUpdateRequest

    /**
     * Failures are delivered as Result.failure items rather than through onError, so the subject
     * stays open across repeated fetches; subscribers see only items emitted after they subscribe.
     */
    var response: PublishSubject<Result<GenericApiResponse>>
    init{

        response = PublishSubject.create()
    }

    override fun fetchData() {
        super.fetchData()

        // The callback receives either a pair from the request or a throwable, never handled
        // together.
        disposable.add(doRequest(request).subscribe { pair, throwable: Throwable? ->
            if (throwable != null) {
                handleException(throwable)
                return@subscribe
            }

            // data is the body fed to the decoder; success is the HTTP response, used only for its
            // body text and status code in logging.
            val (data, success) = pair!!
            // The body text is read only when a logger is configured; otherwise the empty string
            // makes the logged payload empty.
            val stringResponse = if (NoviLibrary.logger != null) String(success.body().toByteArray()) else ""
            // Both branches catch every Exception from decoding and hold it as Result.failure, so
            // the checks below decide what is emitted.
            var responseObject: Result<GenericApiResponse> = when (deserializer.type) {
                // Turns the body into a String and decodes it with the serializer looked up in the
                // shared Json's serializers module.
                DeserializeConformer.Type.DeserializeJson -> try {
                    val json = DeserializeJson.json
                    Result.success(
                        json.decodeFromString(
                            json.serializersModule.serializer<GenericApiResponse>(),
                            String(data.toByteArray())
                        )
                    )
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Streams the body into Gson as UTF-8 instead of building a String first.
                DeserializeConformer.Type.DeserializeGson -> try {
                    Result.success(
                        deserializer.deserializeGson.gson.fromJson(
                            InputStreamReader(data.toStream(), StandardCharsets.UTF_8),
                            GenericApiResponse::class.java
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
                    // A ServerUserModel result stores its server IP in NoviAccountStorage and, for
                    // an authenticated user, reports it to Tracker with the request's base URL, or
                    // the text "empty" when that is null.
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
                    // A non-null model is logged as a success entry carrying the real HTTP status
                    // code.
                    if(d != null)
                        Utils.logNetwork(
                            "Deserialzed success : " + GenericApiResponse::class.java.name,
                            success,
                            success.statusCode,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            stringResponse.toByteArray()
                        )
                    else{
                        // Compares class names: a null result becomes an EmptyResponse success
                        // only when the expected type is EmptyResponse, and otherwise counts as a
                        // deserialization error.
                        if (GenericApiResponse::class.java.name == EmptyResponse::class.java.name) {
                            responseObject = Result.success(EmptyResponse(null) as GenericApiResponse)
                        } else {
                            // This detailed log call is skipped without a logger, but
                            // Utils.logNetwork below runs either way and uses the deserialize
                            // error code instead of the HTTP status.
                            if (NoviLibrary.logger != null)
                                log(GenericApiResponse::class.java.name + " for: " + responseObject.exceptionOrNull()?.message, request.path, Exception("Deserialzed error"))
                            Utils.logNetwork(
                                "Deserialzed error at : " + GenericApiResponse::class.java.name + "}",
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
                        log(GenericApiResponse::class.java.name + " for: " + responseObject.exceptionOrNull()?.message, request.path, Exception("Deserialzed error"))
                    Utils.logNetwork(
                        "Deserialzed error at : " + GenericApiResponse::class.java.name,
                        success,
                        LoggingGeneralCodes.deserializeErrorCode.code,
                        request,
                        null,
                        LogType.Warning,
                        LogReason.Network,
                        stringResponse.toByteArray()
                    )
                    // The decoding exception is logged above and then replaced by a generic
                    // Throwable, so subscribers see only the fixed message, not the cause.
                    responseObject = Result.failure(Throwable("Deserialzed error"))
                }
            } catch (e: JsonParseException) {
                // This branch calls log without the logger check used in the other error branches.
                log(GenericApiResponse::class.java.name + " for: " + e.message, request.path, e)
                Utils.logNetwork(
                    "Deserialzed error at : " + GenericApiResponse::class.java.name,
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
            // Emits a success or a failure for each reply that got this far.
            response.onNext(responseObject)
        })
    }

    fun initRequest()
    {
        request = SuspensionUpdateRequest()
    }
}
