/*
 * Fetches the account details and forwards each decoded model to the response subject.
 */
package novi.bluebrown.library.account.controllers.userAccount

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.AccountDetailsModel
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * The account details; only successful replies are published.
 */
class AccountDetailsController : BaseController() {

    private val request = AccountRequest("api/account/details")

    /**
     * A PublishSubject replays nothing, so subscribe before fetchData or this reply is missed.
     */
    val response: PublishSubject<AccountDetailsModel> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        // getOrNull makes a failed result null, so errors emit nothing and the subject stays open.
        fetch<AccountDetailsModel>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
