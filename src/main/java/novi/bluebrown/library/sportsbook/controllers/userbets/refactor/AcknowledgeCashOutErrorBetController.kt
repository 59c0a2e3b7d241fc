/*
 * Builds a request that acknowledges a cash-out error for one ticket and runs it through the base
 * controller's fetchData after a delay. Only one delayed fetch can be pending at a time, and
 * destroy cancels it. initRequest must have set the lateinit request before getRequest is reached.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets.refactor

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.controllers.userbets.UserBetsBaseController
import novi.bluebrown.library.sportsbook.controllers.userbets.UserBetsUpdateConformer
import novi.bluebrown.library.sportsbook.request.userBets.refactor.AcknowledgeErrorCashOutBetRequest

class AcknowledgeCashOutErrorBetController :
        UserBetsBaseController(UserBetsUpdateConformer) {

    private lateinit var request: AcknowledgeErrorCashOutBetRequest
    private var delayDisposable: Disposable? = null

    fun initRequest(ticketId: String?) {

        // A null id leaves the earlier request in place, or none at all, in which case getRequest
        // throws.
        if (ticketId == null) return

        request = AcknowledgeErrorCashOutBetRequest(
            ticketId = ticketId
        )
    }

    fun fetchDataWithDelay(delay: Long) {

        delayDisposable?.run {

            // While a timer is still pending, a new call is ignored and does not restart the
            // delay.
            if (!isDisposed) return
        }

        // The delay is measured in seconds.
        delayDisposable = Observable.timer(delay, TimeUnit.SECONDS)
            .subscribe {

                fetchData()

                // Disposing after the fetch marks the timer as finished, which lets the next call
                // schedule a new one.
                delayDisposable?.dispose()
            }
    }

	override fun getRequest(): NoviRequest = request

    override fun destroy() {
        super.destroy()

        delayDisposable?.dispose()
    }
}
