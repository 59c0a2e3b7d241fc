/*
 * Fetches the wallet details with one fixed request and publishes each decoded
 * ServerWalletDetails.
 */
package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.ServerWalletDetails
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * The user's wallet (funds, withdrawable funds, bonus); only successful replies are published.
 */
class UpdateFundsController : BaseController() {

    /**
     * Built at construction, so fetchData needs no setup call.
     */
    private val request = AccountRequest("api/account/funds")

    val response: PublishSubject<ServerWalletDetails> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        // getOrNull turns a failure into null, so a failed fetch publishes nothing.
        fetch<ServerWalletDetails>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
