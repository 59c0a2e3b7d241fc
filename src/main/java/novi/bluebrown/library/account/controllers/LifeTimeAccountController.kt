/*
 * Fetches the lifetime profit or loss with one fixed request and publishes each decoded
 * AccountAmountsModel.
 */
package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.AccountAmountsModel
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * The customer's lifetime profit or loss (amount). Only successful replies are published.
 */
class LifeTimeAccountController : BaseController() {

    /**
     * Ready from construction, so fetchData needs no setup call.
     */
    private var request = AccountRequest("api/account/lifetime-profit-loss")

    val response: PublishSubject<AccountAmountsModel> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        // getOrNull turns a failure into null, so a failed fetch publishes nothing.
        fetch<AccountAmountsModel>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
