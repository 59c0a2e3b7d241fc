package norbevel.novi.sportsbook.ui.viewmodels.casino

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import norbevel.novi.sportsbook.NavGraphCasinoDirections
import norbevel.novi.sportsbook.base.BaseViewModel

/**
 * The casino section's shared state: the games order, the search text, the counts its toolbar
 * shows, where a banner leads (directions, and whether to pop back to the start first), and the
 * requests to drop the search focus and to load the user's favourites again.
 */
class CasinoAppViewModel(app: Application) : BaseViewModel(app) {

    var selectedSortingAction: SortingAction = SortingAction.POPULAR
        private set

    val sorting = MutableLiveData<SortingAction>()
    val searchText = MutableLiveData<String?>()
    val gameSizeToolBar = MutableLiveData<String?>()
    val providersSizeToolBar = MutableLiveData<String?>()
    val bannerSelection = MutableLiveData<Pair<NavDirections?, Boolean?>?>()
    val searchFocus = MutableLiveData<Unit>()
    val favouritesRequest = MutableLiveData<Unit>()

    /** Chooses the order; the casino pages list their games by [sorting]. */
    var sortingAction: ((SortingAction) -> Unit)? = {
        selectedSortingAction = it
        sorting.value = it
    }

    fun postTextChange(text: String?) {
        searchText.value = text
    }

    /** Virtual games are a casino category: opens the casino tab, back at the start. */
    fun handleCasinoVirtuals() {
        bannerSelection.value = NavGraphCasinoDirections.actionGlobalCasino() to true
    }

    /** Asks the casino pages to load the user's favourite games again (after a user change). */
    fun fetchFavourites() {
        favouritesRequest.value = Unit
    }

    fun observeGameSizeToolBar(owner: LifecycleOwner, observer: Observer<String?>) =
        gameSizeToolBar.observe(owner, observer)

    fun observeProvidersSizeToolBar(owner: LifecycleOwner, observer: Observer<String?>) =
        providersSizeToolBar.observe(owner, observer)

    fun observeBannerSelection(owner: LifecycleOwner, observer: Observer<Pair<NavDirections?, Boolean?>?>) =
        bannerSelection.observe(owner, observer)

    fun observeSearchFocus(owner: LifecycleOwner, observer: Observer<Unit>) = searchFocus.observe(owner, observer)

    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        listOf(gameSizeToolBar, providersSizeToolBar, bannerSelection, searchFocus).forEach { it.removeObservers(owner) }
    }
}
