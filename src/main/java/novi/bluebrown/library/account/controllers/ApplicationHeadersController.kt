package novi.bluebrown.library.account.controllers

import com.google.gson.JsonObject
import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * The headers (country, currency, channel, domain, ...) the server wants on every request;
 * they are kept in ConnectionStorage.headers. response is published once the call ends, whether
 * or not it succeeded.
 */
class ApplicationHeadersController : BaseController() {

    private val request = AccountRequest("api/account/app-headers")

    val response: PublishSubject<Map<String, Any>> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        fetch<JsonObject>(request) { result ->
            result.getOrNull()?.entrySet()?.forEach { (name, value) ->
                if (value.isJsonPrimitive) ConnectionStorage.headers[name] = value.asString
            }
            response.onNext(ConnectionStorage.headers.toMap())
        }
    }
}
