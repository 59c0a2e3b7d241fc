/*
 * Turns a text search into game cards: each search call subscribes to the search controller's
 * response, then starts a request for the text.
 */
package norbevel.novi.sportsbook.ui.viewmodels.casino

import android.app.Application
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.models.casino.models.GameModel
import novi.bluebrown.library.casino.controllers.CasinoSearchController

/** The casino search page: the games the backend finds for the typed text, as game cards. */
class CasinoSearchViewModel(
    app: Application,
    private val searchController: CasinoSearchController,
) : BaseViewModel(app) {

    fun search(text: String?) {
        // A failed result, or one with no game list, leaves the previous cards on screen.
        disposable(searchController.response) { result ->
            val games = result.getOrNull()?.games ?: return@disposable
            setViewState(ViewState.Loaded(games.map {
                GameModel(it.sysname, it.caption, it.providerCaption, it.bannerUrl, null, demoPlayAllowed = it.demoPlayAllowed)
            }))
        }
        // A null text is searched as an empty string.
        searchController.initRequest(text.orEmpty(), "")
        searchController.fetchData()
    }
}
