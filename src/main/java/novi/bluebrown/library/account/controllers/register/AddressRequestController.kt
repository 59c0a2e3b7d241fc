/*
 * Sends the stored address request through the inherited request pipeline and publishes the
 * outcome as a Result on the response subject. In fetchData, a transport error goes to
 * handleException and emits nothing. A reply is decoded with whichever JSON backend the shared
 * deserializer selects, then checked, logged and emitted. A decoded model that is also a
 * ServerUserModel updates the shared account storage's server IP, and an authenticated one is also
 * reported to Tracker. Subscribers must attach to response before fetchData runs, because a
 * PublishSubject does not replay earlier items.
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
import novi.bluebrown.library.account.models.AddressRegisterModel
import novi.bluebrown.library.account.models.EmptyResponse
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.request.register.AddressRequest
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson
import novi.bluebrown.library.sportsbook.utils.Tracker
import novi.bluebrown.library.sportsbook.utils.Utils

class AddressRequestController : BaseController() {
    /**
     * Carries one Result for each reply that passes the error check. It is a public var, so anyone
     * still subscribed to an old instance misses items after it is reassigned.
     */
    var response =  PublishSubject.create<Result<AddressRegisterModel>>()
    /**
     * A single request object is reused on every fetchData call, and its path and baseUrl also
     * label the log entries and the tracker call.
     */
    private var request = AddressRequest()

    override fun fetchData() {
        // Runs the base class preparation before the new request is issued.
        super.fetchData()
        val subscribe = doRequest(request)
            .subscribe { result, error ->
                if (error != null) {
                    // Transport failures are left to the base handler and response receives
                    // nothing for them, so subscribers get no item in that case.
                    handleException(error)
                    return@subscribe
                }
                val conformer = deserializer
                // With no error a result is present; the pair holds the body to decode and the
                // network response used for logging and its status code.
                val (body, networkResponse) = result!!
                // The raw body text is only needed for logging
                val rawBody = if (NoviLibrary.logger != null)
                    // The body is read into its own string so logging does not share the bytes
                    // decoded below; with no logger it stays empty, and every log call then gets
                    // an empty byte array.
                    String(networkResponse.body().toByteArray().clone(), Charsets.UTF_8) else ""

                // Both branches turn any decoding exception into a failure Result instead of
                // letting it escape the subscriber.
                var decodedAccountModelResult: Result<AddressRegisterModel> = when (conformer.type) {
                    DeserializeConformer.Type.DeserializeJson -> {
                        conformer.deserializeJson
                        try {
                            val text = String(body.toByteArray().clone(), Charsets.UTF_8)
                            val json = DeserializeJson.json
                            // kotlinx.serialization throws on malformed text or missing required
                            // fields, which lands in the catch below.
                            Result.success(json.decodeFromString<AddressRegisterModel>(text))
                        } catch (e: Exception) {
                            Result.failure(e)
                        }
                    }
                    DeserializeConformer.Type.DeserializeGson -> {
                        val deserializeGson = conformer.deserializeGson
                        try {
                            val reader = InputStreamReader(body.toStream(), StandardCharsets.UTF_8)
                            // Gson returns null for an empty body instead of throwing, so this
                            // branch can produce a success holding null, which the null check
                            // further down handles.
                            Result.success(deserializeGson.gson.fromJson(reader, AddressRegisterModel::class.java))
                        } catch (e: Exception) {
                            Result.failure(e)
                        }
                    }
                }

                try {
                    if (decodedAccountModelResult.isSuccess) {
                        // Null only when the decoder produced no object, as with an empty body
                        // under Gson.
                        val series = decodedAccountModelResult.getOrNull()

                        (series as? ServerUserModel)?.let { serverUserModelSuccess->
                            NoviAccountStorage.shared.serverIP = serverUserModelSuccess.serverIp
                            // The server IP is stored even for unauthenticated users; only
                            // authenticated ones are sent to the tracker.
                            if (serverUserModelSuccess.isAuthenticated) {
                                // String templates turn a null field into the text null instead of
                                // failing.
                                val serverIP = "${serverUserModelSuccess.serverIp}"
                                val profileId = "${serverUserModelSuccess.profileId}"
                                // A missing baseUrl is reported as the text empty.
                                val path = request.baseUrl ?: "empty"
                                Tracker.sendServerIPForUser(true, serverIP, profileId, path)
                            }
                        }

                        // A decoded object is logged with the real HTTP status code, while the
                        // null and failure cases below use the deserialize error code.
                        if (series != null) {
                            Utils.logNetwork(
                                "Deserialzed success : " + AddressRegisterModel::class.java.name,
                                networkResponse,
                                networkResponse.statusCode,
                                request,
                                null,
                                LogType.Warning,
                                LogReason.Network,
                                rawBody.toByteArray(Charsets.UTF_8)
                            )
                        } else if (AddressRegisterModel::class.java.name == EmptyResponse::class.java.name) {
                            // When the expected type has the same class name as the empty-response
                            // type, a bodiless reply becomes a success holding an EmptyResponse.
                            decodedAccountModelResult = Result.success(EmptyResponse(null) as AddressRegisterModel)
                        } else {
                            if (NoviLibrary.logger != null) {
                                log(
                                    AddressRegisterModel::class.java.name + " for: " + decodedAccountModelResult.exceptionOrNull()?.message,
                                    request.path,
                                    Exception("Deserialzed error")
                                )
                            }
                            Utils.logNetwork(
                                "Deserialzed error at : " + AddressRegisterModel::class.java.name + "}",
                                networkResponse,
                                LoggingGeneralCodes.deserializeErrorCode.code,
                                request,
                                null,
                                LogType.Warning,
                                LogReason.Network,
                                rawBody.toByteArray(Charsets.UTF_8)
                            )
                            // The subscriber only sees this generic message; the details go to the
                            // logs above.
                            decodedAccountModelResult = Result.failure(Throwable("Deserialzed error"))
                        }
                    } else if (decodedAccountModelResult.isFailure) {
                        // The detailed entry with the decoder's exception text is written only
                        // when a logger is installed, but logNetwork runs either way.
                        if (NoviLibrary.logger != null) {
                            log(
                                AddressRegisterModel::class.java.name + " for: " + decodedAccountModelResult.exceptionOrNull()?.message,
                                request.path,
                                Exception("Deserialzed error")
                            )
                        }
                        Utils.logNetwork(
                            "Deserialzed error at : " + AddressRegisterModel::class.java.name,
                            networkResponse,
                            LoggingGeneralCodes.deserializeErrorCode.code,
                            request,
                            null,
                            LogType.Warning,
                            LogReason.Network,
                            rawBody.toByteArray(Charsets.UTF_8)
                        )
                        // Replaces the decoder's exception with a generic failure, so every
                        // decoding problem looks the same to subscribers.
                        decodedAccountModelResult = Result.failure(Throwable("Deserialzed error"))
                    }
                } catch (e: JsonParseException) {
                    // Decoding exceptions were already caught above, so only a Gson exception
                    // thrown by the storage, tracker or logging calls reaches this block. This log
                    // call runs without the logger check used elsewhere.
                    log(AddressRegisterModel::class.java.name + " for: " + e.message, request.path, e)
                    Utils.logNetwork(
                        "Deserialzed error at : " + AddressRegisterModel::class.java.name,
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

                // Emits success or failure for every reply that passed the error check.
                response.onNext(decodedAccountModelResult)
            }
        // The subscription is kept in the inherited disposable container so it can be released
        // along with the controller's others.
        disposable.add(subscribe)
    }

}
