/*
 * Fetches the inbox indicator, decoded as AccountAmountsModel, with a request that is ready from
 * construction.
 */
package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.AccountAmountsModel
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * Whether the inbox holds unread messages (userHasMessages). Only successful replies are published.
 */
class InboxIndicatorController : BaseController() {

    private var request = AccountRequest("api/account/inbox-indicator")

    val response: PublishSubject<AccountAmountsModel> = PublishSubject.create()

    /**
     * Rebuilds the same request the field already holds, so calling it before fetchData is
     * optional.
     */
    fun initRequest() {
        request = AccountRequest("api/account/inbox-indicator")
    }

    override fun fetchData() {
        super.fetchData()
        // A failed fetch emits nothing, so subscribers get no signal when the request fails.
        fetch<AccountAmountsModel>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
