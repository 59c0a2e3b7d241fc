package novi.bluebrown.library.sportsbook.controllers.partialCashout

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviRequest

/**
 * Sends a ticket's auto cash-out rule request. The reply body is not read: an answered request
 * emits success(true), a failed one its error.
 */
abstract class AutoCashoutRulesBaseController : BaseController() {

    protected lateinit var request: NoviRequest

    val response: PublishSubject<Result<Boolean>> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        disposable.add(doRequest(request).subscribe { _, t ->
            t?.let {
                handleException(t)
                response.onNext(Result.failure(t))
                return@subscribe
            }
            response.onNext(Result.success(true))
        })
    }
}
