package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.account.response.SessionAccessTokenResponse

/**
 * An access token for the session. A failure ends response with the error, so each call
 * needs a new controller.
 */
class SessionAccessTokenConfigController : BaseController() {

    private lateinit var request: AccountRequest

    val response: PublishSubject<SessionAccessTokenResponse> = PublishSubject.create()

    fun initRequest(scope: String?) {
        request = AccountRequest("api/account/session-access-token", queryParameter = scope?.let { mapOf("scope" to it) })
    }

    override fun fetchData() {
        super.fetchData()
        fetch<SessionAccessTokenResponse>(request) { result ->
            result.fold({ response.onNext(it) }, { response.onError(it) })
        }
    }
}
