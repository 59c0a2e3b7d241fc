package novi.bluebrown.library.casino.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.casino.models.CasinoPlayGame

/**
 * Where a casino game (by its sysname) is played, or why it cannot be; call initRequest before
 * fetchData.
 */
class CasinoPlayGameController :
    ResultController<CasinoPlayGame>({ reply, request -> deserialize<CasinoPlayGame>(reply, request) }) {

    fun initRequest(game: String) {
        request = AccountRequest("cas/play", queryParameter = mapOf("game" to game))
    }
}
