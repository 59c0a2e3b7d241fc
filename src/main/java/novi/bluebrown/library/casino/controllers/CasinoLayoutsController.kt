package novi.bluebrown.library.casino.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.casino.response.CasinoLayoutGamesResponse

/**
 * The casino lobby's category rows with their games; call initRequest before fetchData.
 */
class CasinoLayoutsController :
    ResultController<CasinoLayoutGamesResponse>({ reply, request -> deserialize<CasinoLayoutGamesResponse>(reply, request) }) {

    fun initRequest() {
        request = AccountRequest("cas/lobby/layouts")
    }
}
