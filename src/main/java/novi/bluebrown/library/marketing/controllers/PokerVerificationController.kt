/*
 * Posts a poker verification to the account API and emits a PokerVerificationResponse even when
 * the request fails. initRequestWith must run before fetchData, since the request is lateinit.
 */
package novi.bluebrown.library.marketing.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.marketing.response.PokerVerificationResponse

/**
 * Verifies the player for poker; a failed request is published as success = false.
 */
class PokerVerificationController : BaseController() {

    private lateinit var request: AccountRequest

    val response: PublishSubject<PokerVerificationResponse> = PublishSubject.create()

    fun initRequestWith() {
        request = AccountRequest("cas/poker/verify", NoviRequest.Method.POST)
    }

    override fun fetchData() {
        super.fetchData()
        // The error itself is dropped here, so a subscriber can't tell a refused verification from
        // a failed request.
        fetch<PokerVerificationResponse>(request) { result -> response.onNext(result.getOrElse { PokerVerificationResponse() }) }
    }
}
