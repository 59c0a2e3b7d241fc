package novi.bluebrown.library.sportsbook.controllers.partialCashout

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.sportsbook.request.partialCashout.CancelAutoCashoutRulesRequest

/**
 * Clears the auto cash-out rules of a ticket. The reply body is not read: an answered request
 * emits success(true), a failed one its error.
 */
class CancelAutoCashoutRulesContoller : BaseController() {

    private lateinit var request: CancelAutoCashoutRulesRequest

    val response: PublishSubject<Result<Boolean>> = PublishSubject.create()

    fun initRequest(ticketId: String) {
        request = CancelAutoCashoutRulesRequest(ticketId)
    }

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
