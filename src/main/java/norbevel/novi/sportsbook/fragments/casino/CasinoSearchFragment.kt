/*
 * Lists casino games that match the text typed into the search box. Each value of the
 * activity-shared CasinoAppViewModel's searchText is passed to this page's view model, and render
 * submits the loaded results through a single CasinoGameBinder. A tap on a game opens the web game
 * screen with that game's sysname.
 */
package norbevel.novi.sportsbook.fragments.casino

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.binders.casino.CasinoGameBinder
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoAppViewModel
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoSearchViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The casino search page (casinoSearchFragment): each text typed in the toolbar's search box is
 * searched for, and the games found are listed; a tap opens the game.
 */
class CasinoSearchFragment : BaseFragment<CasinoSearchViewModel>() {

    /**
     * Scoped to this fragment, so the results belong to this page, while the search text comes
     * from the shared view model below.
     */
    override val viewModel: CasinoSearchViewModel by viewModel()

    private val casinoAppViewModel: CasinoAppViewModel by sharedViewModel()

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun getLayoutRes(): Int = R.layout.fragment_casino_search

    override fun initLayout(view: View) {
        // The only binder; it opens the tapped game on the activity with its sysname.
        binders = listOf(CasinoGameBinder { ActivityRouter.goToWebCasinoGameActivity(requireActivity(), it.sysname) })
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
        // A search text that is already set is delivered as soon as the observer is added, so a
        // recreated view searches the last text again without new typing.
        casinoAppViewModel.searchText.observe(viewLifecycleOwner) { viewModel.search(it) }
    }

    override fun render(viewState: ViewState) {
        // Loaded state goes to the adapter through the same binders list that built it.
        adapterBinder?.submitLoaded(viewState, binders)
    }
}
