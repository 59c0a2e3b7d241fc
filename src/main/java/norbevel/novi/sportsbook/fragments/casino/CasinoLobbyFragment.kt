/*
 * Builds the casino lobby list from one LayoutCategoryBinder and hands loaded state to the adapter
 * in render. initLayout connects the search and lucky-game buttons and observes the
 * activity-shared CasinoAppViewModel: each sorting value re-sorts the lobby, and each favourites
 * request fetches the favourites again. Only then does it start the lobby and favourites fetches.
 * The lucky game is a Compose dialog that draws a game through the view model and can open the
 * game that was drawn.
 */
package norbevel.novi.sportsbook.fragments.casino

import android.view.View
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.NavGraphCasinoDirections
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.Offer
import norbevel.novi.sportsbook.activities.SimpleProviders
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.models.casino.models.LuckyGameData
import norbevel.novi.sportsbook.ui.binders.casino.LayoutCategoryBinder
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoAppViewModel
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoLobbyViewModel
import norbevel.novi.sportsbook.ui.views.casino.CasinoLuckyGameComposable
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The casino lobby (casinoDest): the category rows in the order the casino's sort popup chose, the
 * player's favourites first (fetched again when the casino asks); "see all" opens a category's
 * games page, a game opens the game screen. The search entry opens the search page and the
 * lucky-game button draws a game from the lobby.
 */
class CasinoLobbyFragment : BaseFragment<CasinoLobbyViewModel>() {

    /**
     * Scoped to this fragment, while casinoAppViewModel below is shared with the activity, which
     * is where the sort and favourites signals come from.
     */
    override val viewModel: CasinoLobbyViewModel by viewModel()

    private val casinoAppViewModel: CasinoAppViewModel by sharedViewModel()

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun getLayoutRes(): Int = R.layout.fragment_casino_lobby

    override fun initLayout(view: View) {
        binders = listOf(
            LayoutCategoryBinder(
                onAllClick = {
                    findNavController().navigate(
                        NavGraphCasinoDirections.actionGlobalOfferGames(Offer(null, it.categoryId, it.caption), SimpleProviders, it.caption)
                    )
                },
                onGameClick = { openGame(it.sysname) },
                onOfferClick = null
            )
        )
        // render passes this same binders list, so the adapter and the submitted state agree on
        // the row types.
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
        view.findViewById<View>(R.id.casinoSearch).setSafeOnClickListener { findNavController().navigate(R.id.casinoSearchFragment) }
        view.findViewById<View>(R.id.luckyGameButton).setSafeOnClickListener { showLuckyGame() }

        // A sorting value that is already set is delivered as soon as the observer is added, so a
        // sort chosen earlier is applied again to the new view.
        casinoAppViewModel.sorting.observe(viewLifecycleOwner) { viewModel.sort(it) }
        // The emitted value is ignored; each emission only triggers a new favourites fetch.
        casinoAppViewModel.favouritesRequest.observe(viewLifecycleOwner) { viewModel.fetchFavourites() }
        // Both fetches start each time initLayout runs, after the observers are in place.
        viewModel.fetchData()
        viewModel.fetchFavourites()
    }

    override fun render(viewState: ViewState) {
        adapterBinder?.submitLoaded(viewState, binders)
    }

    /**
     * The sysname is passed on as it is, even when it is null.
     */
    private fun openGame(sysname: String?) = ActivityRouter.goToWebCasinoGameActivity(requireActivity(), sysname)

    private fun showLuckyGame() {
        // A draw is started before the dialog data is built; the data carries the view model's
        // animating flag, frames and drawn game, plus a close action that dismisses the dialog.
        viewModel.drawLuckyGame()
        val dialog = ComponentDialog(requireContext())
        val data = LuckyGameData(viewModel.isLuckyAnimating, viewModel.luckyFrames, viewModel.luckyGame) { dialog.dismiss() }
        dialog.setContentView(ComposeView(requireContext()).apply {
            setContent {
                // Opening the drawn game dismisses the dialog first; retry draws again in the same
                // dialog.
                CasinoLuckyGameComposable(
                    data,
                    openNormalGame = {
                        dialog.dismiss()
                        openGame(it)
                    },
                    actionRetry = { viewModel.drawLuckyGame() }
                )
            }
        })
        // Each tap builds and shows a new dialog.
        dialog.show()
    }
}
