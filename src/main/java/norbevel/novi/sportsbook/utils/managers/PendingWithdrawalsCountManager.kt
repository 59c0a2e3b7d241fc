package norbevel.novi.sportsbook.utils.managers

import io.reactivex.disposables.Disposable
import novi.bluebrown.library.account.controllers.PendingWithdrawsController

/** Fetches how many withdrawals are still pending; [dispose] drops an answer not yet in. */
class PendingWithdrawalsCountManager {

    private val controller = PendingWithdrawsController()
    private var disposable: Disposable? = null

    /** The pending withdrawals at the last answer; null before one. */
    var count: Int? = null
        private set

    fun fetchData() {
        disposable?.dispose()
        disposable = controller.response.subscribe { count = it.pendingWithdraws?.size ?: 0 }
        controller.fetchData()
    }

    fun dispose() {
        disposable?.dispose()
        disposable = null
    }
}
