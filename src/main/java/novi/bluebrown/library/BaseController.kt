package novi.bluebrown.library

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Method as FuelMethod
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.requests.DefaultBody
import io.reactivex.Notification
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.ByteArrayInputStream
import novi.bluebrown.library.sportsbook.HttpException
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer

/**
 * A controller sends its request with doRequest, decodes the reply with deserializer and
 * publishes the result. Subscriptions go to disposable (and signalRDisposable for the live
 * updates), which destroy ends.
 */
open class BaseController(
    val deserializer: DeserializeConformer = DeserializeConformer(DeserializeConformer.Type.DeserializeGson)
) {

    val disposable = CompositeDisposable()

    var signalRDisposable: Disposable? = null

    open fun fetchData() {}

    /**
     * Sends request and emits the reply body with its response. A reply outside 2xx fails
     * with HttpException(status, body text); a transport failure fails with Fuel's error.
     */
    fun doRequest(request: NoviRequest): Single<Pair<Body, Response>> = Single.create { emitter ->
        val url = (request.baseUrl ?: "").trimEnd('/') + "/" + request.path.trimStart('/')
        val fuelRequest = Fuel.request(FuelMethod.valueOf(request.method.name), url, request.queryParameter?.toList())
        if (!request.sessionLess) {
            ConnectionStorage.headers.forEach { (name, value) -> fuelRequest.header(name, value.toString()) }
            ConnectionStorage.getCookiesFor(url)?.let { fuelRequest.header(RequestHeaders.Cookie.value, it) }
        }
        request.body?.let { fuelRequest.header("Content-Type", "application/json").body(it) }
        val call = fuelRequest.response { _, response, result ->
            // A request cancelled with its subscriber (its view model cleared) ends quietly.
            if (emitter.isDisposed) return@response
            val bytes = result.component1() ?: result.component2()?.errorData ?: ByteArray(0)
            if (!request.sessionLess) {
                ConnectionStorage.storeCookies(url, response.headers["Set-Cookie"])
            }
            val body = DefaultBody.from({ ByteArrayInputStream(bytes) }, { bytes.size.toLong() }).asRepeatable()
            when {
                response.statusCode in 200..299 -> emitter.onSuccess(Pair(body, response.copy(body = body)))
                response.statusCode > 0 -> emitter.tryOnError(HttpException(response.statusCode, String(bytes)))
                else -> emitter.tryOnError(result.component2() ?: Exception("No response from $url"))
            }
        }
        emitter.setCancellable { call.cancel() }
    }

    /**
     * Sends request and hands its decoded reply to onResult; a failed request is handed on as
     * a failure too, after handleException.
     */
    inline fun <reified T : Any> fetch(request: NoviRequest, crossinline onResult: (Result<T>) -> Unit) {
        disposable.add(doRequest(request).subscribe { pair, error ->
            if (error != null) {
                handleException(error)
                onResult(Result.failure(error))
            } else {
                onResult(deserializer.deserialize(pair!!, request))
            }
        })
    }

    inline fun <reified T : Any> deserialize(data: Body, request: NoviRequest, response: Response): Result<T> =
        deserializer.deserialize(Pair(data, response), request)

    /**
     * Passes a failed request on to the app's error stream and the log.
     */
    fun handleException(t: Throwable) {
        if (NoviLibrary.logger != null) {
            log(message = this::class.java.simpleName, apiName = null, exception = t)
        }
        streamErrors.onNext(Notification.createOnNext(t))
    }

    open fun stopSignalRObservation() {
        signalRDisposable?.dispose()
        signalRDisposable = null
    }

    open fun destroy() {
        stopSignalRObservation()
        disposable.clear()
    }
}
