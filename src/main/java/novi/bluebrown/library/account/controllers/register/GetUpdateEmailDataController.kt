/*
 * Requests the data for the email-update flow and republishes it as a Result on the response
 * subject. fetchData issues the stored request, and a transport error is handed to handleException
 * without emitting. Otherwise the body is decoded by the backend the shared deserializer selects
 * (kotlinx.serialization or Gson), then checked for null, logged and emitted. If the decoded model
 * is also a ServerUserModel, its server IP is written to shared account storage, and an
 * authenticated user is reported to Tracker. Subscribe to response before calling fetchData,
 * because a PublishSubject drops items sent before a subscriber arrives.
 */
package novi.bluebrown.library.account.controllers.register

import com.google.gson.JsonParseException
import com.novibet.novilogger.ui.screens.network.LogReason
import com.novibet.novilogger.ui.screens.network.LogType
import com.novibet.novilogger.ui.screens.network.LoggingGeneralCodes
import io.reactivex.subjects.PublishSubject
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviLibrary
import novi.bluebrown.library.log
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.UpdateEmailModel
import novi.bluebrown.library.account.request.register.GetUpdateEmailDataRequest
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

class GetUpdateEmailDataController : BaseController() {
    /**
     * Public and reassignable, so observers must hold the current instance; it gets one item per
     * reply that passes the error check.
     */
    var response = PublishSubject.create<Result<UpdateEmailModel>>()
    /**
     * The same request instance serves every fetch; its path and baseUrl also appear in log
     * entries and the tracker call.
     */
    private val request = GetUpdateEmailDataRequest()

    override fun fetchData() {
        // The base class setup must run before this request is sent.
        super.fetchData()
        val subscribe = doRequest(request)
            .subscribe { result, error ->
                if (error != null) {
                    // No item reaches response for a transport error, so subscribers must not wait
                    // on one.
                    handleException(error)
                    return@subscribe
                }
                val conformer = deserializer
                // With error null, result is present; body feeds the decoder and networkResponse
                // supplies the logged status and raw bytes.
                val (body, networkResponse) = result!!
                // The raw body text is only needed for logging
                val rawBody = if (NoviLibrary.logger != null)
                    // The string is built only when a logger exists; otherwise the log calls below
                    // receive zero bytes.
                    String(networkResponse.body().toByteArray().clone(), Charsets.UTF_8) else ""

                // Each branch wraps its own exceptions, so malformed JSON becomes a failure Result
                // here rather than an escaped exception.
                var decodedAccountModelResult: Result<UpdateEmailModel> = when (conformer.type) {
                    DeserializeConformer.Type.DeserializeJson -> {
                        conformer.deserializeJson
                        try {
                            val text = String(body.toByteArray().clone(), Charsets.UTF_8)
                            val json = DeserializeJson.json
                            // Throws on malformed text or missing required fields, and the catch
                            // below turns that into a failure.
                            Result.success(json.decodeFromString<UpdateEmailModel>(text))
                        } catch (e: Exception) {
                            Result.failure(e)
                        }
                    }
                    DeserializeConformer.Type.DeserializeGson -> {
                        val deserializeGson = conformer.deserializeGson
                        try {
                            val reader = InputStreamReader(body.toStream(), StandardCharsets.UTF_8)
                            // For an empty body Gson yields null without throwing, giving a
                            // success whose value is null.
                            Result.success(deserializeGson.gson.fromJson(reader, UpdateEmailModel::class.java))
                        } catch (e: Exception) {
                            Result.failure(e)
                        }
                    }
                }

                try {
                    if (decodedAccountModelResult.isSuccess) {
                        // A null value here can only come from a decoder returning null, which is
                        // treated as an error below unless the empty-response rule applies.
                        val series = decodedAccountModelResult.getOrNull()

                        (series as? ServerUserModel)?.let { serverUserModelSuccess ->
                            NoviAccountStorage.shared.serverIP = serverUserModelSuccess.serverIp
                            // The IP is stored for every ServerUserModel, but the tracker call
                            // needs an authenticated user.
                            if (serverUserModelSuccess.isAuthenticated) {
                                // Null fields become the text null through the string template.
                                val serverIP = "${serverUserModelSuccess.serverIp}"
                                val profileId = "${serverUserModelSuccess.profileId}"
                                // A missing baseUrl is reported as the text empty.
                                val path = request.baseUrl ?: "empty"
                                Tracker.sendServerIPForUser(true, serverIP, profileId, path)
                            }
                        }

                        // Success is logged with the actual status code, unlike the failure paths,
                        // which log the deserialize error code.
                        if (series != null) {
                            Utils.logNetwork(
                                "Deserialzed success : " + UpdateEmailModel::class.java.name,
                                networkResponse,
                                networkResponse.statusCode,
                                request,
                                null,
                                LogType.Warning,
                                LogReason.Network,
                                rawBody.toByteArray(Charsets.UTF_8)
                            )
                        } else if (UpdateEmailModel::class.java.name == EmptyResponse::class.java.name) {
                            // For a target type named like EmptyResponse, a null decode is turned
                            // into a success carrying an empty placeholder.
                            decodedAccountModelResult = Result.success(EmptyResponse(null) as UpdateEmailModel)
                        } else {
                            if (NoviLibrary.logger != null) {
                                log(
                                    UpdateEmailModel::class.java.name + " for: " + decodedAccountModelResult.exceptionOrNull()?.message,
                                    request.path,
                                    Exception("Deserialzed error")
                                )
                            }
                            // Logged whether or not a logger is installed, unlike the log call
                            // just above.
                            Utils.logNetwork(
                                "Deserialzed error at : " + UpdateEmailModel::class.java.name + "}",
                                networkResponse,
                                LoggingGeneralCodes.deserializeErrorCode.code,
                                request,
                                null,
                                LogType.Warning,
                                LogReason.Network,
                                rawBody.toByteArray(Charsets.UTF_8)
                            )
                            // The original cause is discarded and subscribers receive only this
                            // generic failure.
                            decodedAccountModelResult = Result.failure(Throwable("Deserialzed error"))
                        }
                    } else if (decodedAccountModelResult.isFailure) {
                        // The message text comes from the decoder's exception, so the guarded log
                        // entry keeps the real cause that the emitted failure drops.
                        if (NoviLibrary.logger != null) {
                            log(
                                UpdateEmailModel::class.java.name + " for: " + decodedAccountModelResult.exceptionOrNull()?.message,
                                request.path,
                                Exception("Deserialzed error")
                            )
                        }
                        Utils.logNetwork(
                            "Deserialzed error at : " + UpdateEmailModel::class.java.name,
                            networkResponse,
                            LoggingGeneralCodes.deserializeErrorCode.code,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            rawBody.toByteArray(Charsets.UTF_8)
                        )
                        // Every decoding failure is normalized to the same generic error before
                        // emission.
                        decodedAccountModelResult = Result.failure(Throwable("Deserialzed error"))
                    }
                } catch (e: JsonParseException) {
                    // Decoding exceptions are already caught above, so this block only handles a
                    // Gson exception thrown by the storage, tracker or logging calls, and it logs
                    // without checking for a logger.
                    log(UpdateEmailModel::class.java.name + " for: " + e.message, request.path, e)
                    Utils.logNetwork(
                        "Deserialzed error at : " + UpdateEmailModel::class.java.name,
                        networkResponse,
                        LoggingGeneralCodes.deserializeErrorCode.code,
                        request,
                        null,
                        LogType.Warning,
                        LogReason.Network,
                        rawBody.toByteArray(Charsets.UTF_8)
                    )
                    decodedAccountModelResult = Result.failure(Throwable("Deserialzed error"))
                }

                // Every reply that passed the error check ends here with exactly one emission.
                response.onNext(decodedAccountModelResult)
            }
        // Adding the subscription to the inherited container lets it be released together with the
        // controller's others.
        disposable.add(subscribe)
    }
}
