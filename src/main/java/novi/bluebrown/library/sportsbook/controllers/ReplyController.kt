package novi.bluebrown.library.sportsbook.controllers

import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Response
import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer

/**
 * Sends request and emits the reply as decode reads it; a failed request is handled and emitted
 * as a failure.
 */
abstract class ReplyController<T : Any>(
    private val decode: DeserializeConformer.(Pair<Body, Response>, NoviRequest) -> Result<T>
) : BaseController() {

    protected lateinit var request: NoviRequest

    val response: PublishSubject<Result<T>> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        disposable.add(doRequest(request).subscribe { result, t ->
            t?.let {
                handleException(t)
                response.onNext(Result.failure(t))
                return@subscribe
            }
            response.onNext(deserializer.decode(result!!, request))
        })
    }
}
