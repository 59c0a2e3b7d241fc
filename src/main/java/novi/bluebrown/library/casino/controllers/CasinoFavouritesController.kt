package novi.bluebrown.library.casino.controllers

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.casino.models.LayoutCategory

/**
 * The logged-in player's favourite games, as one lobby category; call initRequest before fetchData.
 */
class CasinoFavouritesController :
    ResultController<LayoutCategory>({ reply, request -> deserialize<LayoutCategory>(reply, request) }) {

    fun initRequest() {
        request = AccountRequest("cas/lobby/favourites")
    }
}
