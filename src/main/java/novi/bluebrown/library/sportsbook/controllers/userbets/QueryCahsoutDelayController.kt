/*
 * Schedules a single delayed query-cashout-delay request for one ticket, waiting the number of
 * seconds SportBookUtils.getTimeAsLong derives from a time-left string. initRequest stores the
 * ticket id and builds the request, but a null id skips the build, so getRequest must not be
 * reached in that case. destroy cancels any pending timer along with the base controller.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.external.SportBookUtils
import novi.bluebrown.library.sportsbook.request.userBets.QueryCahsoutDelayRequest

internal class QueryCahsoutDelayController : UserBetsBaseController(UserBetsUpdateConformer) {
    private var delayDisposable: Disposable? = null
    private lateinit var request: QueryCahsoutDelayRequest
    private var ticketId: String? = null

    fun initRequest(ticketId: String?) {
        this.ticketId = ticketId
        if (ticketId == null) return
        request = QueryCahsoutDelayRequest(ticketId)
    }

    fun fetchDataWithDelay(timeLeft: String?) {
        if (delayDisposable?.isDisposed == false) return

        // A null timeLeft returns without scheduling anything.
        val timeAsLong = SportBookUtils.getTimeAsLong(timeLeft ?: return, true)

        delayDisposable?.dispose()
        delayDisposable = Observable.timer(timeAsLong, TimeUnit.SECONDS)
                .observeOn(Schedulers.single())
                .subscribeOn(Schedulers.single())
                .subscribe {
                    // This runs on the single-thread scheduler. Disposing afterwards clears the
                    // guard at the top so that the next call can schedule again.
                    fetchData()
                    delayDisposable?.dispose()
                }
    }

    override fun getRequest(): NoviRequest = request
    override fun destroy() {
        super.destroy()
        delayDisposable?.dispose()
    }
}
