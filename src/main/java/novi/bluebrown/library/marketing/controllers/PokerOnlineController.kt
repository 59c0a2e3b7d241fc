/*
 * Asks the account API for the poker play address of one lobby. initRequestWith builds the request
 * with the lobby as a query parameter, then fetchData sends it.
 */
package novi.bluebrown.library.marketing.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.casino.models.CasinoPlayGame

/**
 * The poker client's address for a lobby; only successful replies are published.
 */
class PokerOnlineController : BaseController() {

    /**
     * Set only by initRequestWith; calling fetchData before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var request: AccountRequest

    val response: PublishSubject<CasinoPlayGame> = PublishSubject.create()

    fun initRequestWith(lobby: String) {
        request = AccountRequest("cas/poker/play", queryParameter = mapOf("lobby" to lobby))
    }

    override fun fetchData() {
        super.fetchData()
        // A failed request emits nothing, so subscribers never hear of errors.
        fetch<CasinoPlayGame>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
