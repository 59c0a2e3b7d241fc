package novi.bluebrown.library

import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Response
import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer

/**
 * A controller that publishes each reply to request, decoded by decode, as a Result on
 * response; a failed request is published as a failure too.
 */
abstract class ResultController<T : Any>(
    private val decode: DeserializeConformer.(Pair<Body, Response>, NoviRequest) -> Result<T>
) : BaseController() {

    protected lateinit var request: NoviRequest

    val response: PublishSubject<Result<T>> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        disposable.add(doRequest(request).subscribe { pair, error ->
            if (error != null) {
                handleException(error)
                response.onNext(Result.failure(error))
            } else {
                response.onNext(deserializer.decode(pair!!, request))
            }
        })
    }
}
