package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.request.session.AccountRequest

/**
 * Ends the session on the server; response says whether the server confirmed it, and is
 * published either way so the app can finish logging out.
 */
class LogoutController : BaseController() {

    private val request = AccountRequest("api/account/logout", NoviRequest.Method.POST)

    val response: PublishSubject<Boolean> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        disposable.add(doRequest(request).subscribe { _, error ->
            error?.let { handleException(it) }
            response.onNext(error == null)
        })
    }
}
