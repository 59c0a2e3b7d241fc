package novi.bluebrown.library.sportsbook.controllers.partialCashout

import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.sportsbook.request.partialCashout.SubmitAutoCashoutRulesRequest

/**
 * Sets the auto cash-out (upper) and stop-loss (lower) limits of a ticket. The reply body is not
 * read: an answered request emits success(true), a failed one its error.
 */
class SubmitAutoCashoutRulesController : BaseController() {

    private lateinit var request: SubmitAutoCashoutRulesRequest

    val response: PublishSubject<Result<Boolean>> = PublishSubject.create()

    fun initRequest(ticketId: String, autoCashoutUpperLimit: BigDecimal?, autoCashoutLowerLimit: BigDecimal?) {
        request = SubmitAutoCashoutRulesRequest(ticketId, autoCashoutUpperLimit, autoCashoutLowerLimit)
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
