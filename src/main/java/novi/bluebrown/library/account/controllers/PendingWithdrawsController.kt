/*
 * Fetches the pending withdrawals with one request built at construction and publishes each
 * decoded PendingWithdrawsResponse.
 */
package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.PendingWithdrawsResponse
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * The withdrawals still pending; only successful replies are published.
 */
class PendingWithdrawsController : BaseController() {

    /**
     * Ready from construction, so fetchData can run without setup.
     */
    private val request = AccountRequest("api/account/pending-withdraws")

    val response: PublishSubject<PendingWithdrawsResponse> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        // A failure becomes null through getOrNull, so nothing is emitted for it.
        fetch<PendingWithdrawsResponse>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
