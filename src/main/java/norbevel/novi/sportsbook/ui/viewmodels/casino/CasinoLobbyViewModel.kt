/*
 * Keeps the last layouts response, the last favourites response and the chosen order, and rebuilds
 * the whole row list from the three in postData whenever any one changes. fetchData and
 * fetchFavourites each subscribe to their controller's response before starting its request, and
 * handle the result on the main thread. Nothing is shown until layouts arrive. drawLuckyGame draws
 * from the stored layouts.
 */
package norbevel.novi.sportsbook.ui.viewmodels.casino

import android.app.Application
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.casino.CasinoDataFactory
import norbevel.novi.sportsbook.models.casino.models.SelectedLuckyGameData
import novi.bluebrown.library.casino.controllers.CasinoFavouritesController
import novi.bluebrown.library.casino.controllers.CasinoLayoutsController
import novi.bluebrown.library.casino.models.LayoutCategory
import novi.bluebrown.library.casino.response.CasinoLayoutGamesResponse

/**
 * The casino lobby (casinoDest): the player's favourites row, then the lobby's category rows, as
 * [CasinoDataFactory] builds them, with each category's games in the order chosen; and the
 * lucky-game draw over all the lobby's games. A logged-out player has no favourites row.
 */
class CasinoLobbyViewModel(
    app: Application,
    private val casinoDataFactory: CasinoDataFactory,
    private val layoutsController: CasinoLayoutsController,
    private val favouritesController: CasinoFavouritesController,
) : BaseViewModel(app) {

    private var layouts: CasinoLayoutGamesResponse? = null
    private var favourites: LayoutCategory? = null
    private var sorting = SortingAction.POPULAR

    val isLuckyAnimating = MutableLiveData(false)
    val luckyFrames = MutableLiveData<List<Bitmap>>()
    val luckyGame = MutableLiveData<SelectedLuckyGameData>()

    override fun fetchData() {
        disposable(layoutsController.response) { result ->
            viewModelScope.launch(Dispatchers.Main) {
                // A failed layouts result is dropped: the previous layouts and rows stay on
                // screen.
                layouts = result.getOrNull() ?: return@launch
                postData()
            }
        }
        layoutsController.initRequest()
        layoutsController.fetchData()
    }

    fun fetchFavourites() {
        disposable(favouritesController.response) { result ->
            viewModelScope.launch(Dispatchers.Main) {
                // A failed result clears the favourites, so the favourites row goes away and no
                // game is marked as a favourite.
                favourites = result.getOrNull()
                postData()
            }
        }
        favouritesController.initRequest()
        favouritesController.fetchData()
    }

    fun sort(action: SortingAction) {
        sorting = action
        postData()
    }

    override fun postData() {
        val response = layouts ?: return
        // Favourites are sorted in the same order as the lobby rows; with no favourites there is
        // no row.
        val favouriteRows = favourites?.let { casinoDataFactory.handleLayoutFavourites().invoke(it.sorted()) }.orEmpty()
        // Games without a sysname are left out; with no favourites a null set is passed, not an
        // empty one.
        val favouriteGames = favourites?.games?.mapNotNull { it.sysname }?.toSet()
        // Sorting works on a copy, so the stored layouts keep the server's order and choosing
        // POPULAR again restores it.
        val rows = casinoDataFactory.handleLayouts(emptyMap(), emptyMap(), favouriteGames)
            .invoke(response.copy(layouts = response.layouts?.map { it.sorted() }))
        setViewState(ViewState.Loaded(favouriteRows + rows))
    }

    /**
     * Games with captions "Zeus", "Aviator" and none sort as none, "Aviator", "Zeus": a missing
     * caption comes first.
     */
    private fun LayoutCategory.sorted() =
        if (sorting == SortingAction.ALPHABETIC) copy(games = games?.sortedBy { it.caption }) else this

    /** Draws a game at random from the lobby's games and starts the spin that reveals it. */
    fun drawLuckyGame() {
        // The spin frames are built on the first draw only and reused after; a frame whose
        // drawable is missing is left out.
        if (luckyFrames.value == null) {
            luckyFrames.value = casinoDataFactory.getAnimationList(app).mapNotNull {
                ContextCompat.getDrawable(app, it)?.toBitmap(LUCKY_FRAME_SIZE, LUCKY_FRAME_SIZE)
            }
        }
        // Before layouts arrive the draw runs over an empty response.
        luckyGame.value = casinoDataFactory.fetchRandomGameForLucky().invoke(layouts ?: CasinoLayoutGamesResponse())
        // The game is set before the flag, so an observer starting the spin already finds the
        // drawn game.
        isLuckyAnimating.value = true
    }

    private companion object {
        /**
         * Width and height, in pixels, of each spin frame bitmap.
         */
        const val LUCKY_FRAME_SIZE = 160
    }
}
