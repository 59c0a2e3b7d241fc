/*
 * Sends an acknowledge-cashout request for one ticket, either at once through the base
 * controller's fetchData or after a delay given in seconds. initRequest must run with a non-null
 * ticket id before any fetch, because getRequest reads the request it sets.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.request.userBets.AcknowledgeCashoutBetRequest

internal class AcknowledgeCashoutBetController : UserBetsBaseController(UserBetsUpdateConformer) {

    private var delayDisposable: Disposable? = null
    private lateinit var request: AcknowledgeCashoutBetRequest

    fun initRequest(ticketId: String?) {
        if (ticketId == null) return
        request = AcknowledgeCashoutBetRequest(ticketId)
    }

    fun fetchDataWithDelay(delay: Long) {
        // Only one timer may be pending at a time. The timer disposes itself when it fires, which
        // lets a later call schedule again.
        if (delayDisposable?.isDisposed == false) return
        delayDisposable = Observable.timer(delay, TimeUnit.SECONDS)
                .subscribe { fetchData(); delayDisposable?.dispose() }
    }

    override fun getRequest(): NoviRequest = request

    override fun destroy() {
        super.destroy()
        delayDisposable?.dispose()
    }
}
