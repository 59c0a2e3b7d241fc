package norbevel.novi.sportsbook.fragments.userbets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.BetFooterButtonsBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsHeaderBinder
import norbevel.novi.sportsbook.ui.viewmodels.userbets.OpenBetsViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The Bets tab's page (betsPage): the user's open bets as the home screen's shared view model
 * holds them: each bet's header and footer buttons; rows the page has no binder for are left out.
 * Live updates run while the page shows.
 */
class UserBetsFragmentContainer : BaseFragment<OpenBetsViewModel>() {

    override val viewModel: OpenBetsViewModel by sharedViewModel()

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun getLayoutRes(): Int = R.layout.fragment_user_bets

    override fun initLayout(view: View) {
        binders = listOf(
            OpenBetsHeaderBinder(),
            BetFooterButtonsBinder(
                // The app has no share screen for a bet, so sharing does nothing here.
                shareAction = {},
                toggleBetNotification = viewModel.toggleBetNotifications(),
                rebetAction = { betId ->
                    val rebet = (activity as? HomeScreen)?.initRebet()
                    if (betId != null && rebet != null) viewModel.onRebetClick(rebet)(betId)
                }
            )
        )
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
    }

    override fun render(viewState: ViewState) {
        adapterBinder?.submitLoaded(viewState, binders)
    }

    /** Fetching with observation starts the live updates again. */
    override fun onResume() {
        super.onResume()
        viewModel.fetchData()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopObservation(this)
    }
}
