package norbevel.novi.sportsbook.fragments.userbets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.HomeScreen
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.dialogs.PartialCashOutBottomSheet
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorViewModel
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.BetBottomInfoBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.BetFooterButtonsBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.EventOpenBetsAccumulatorBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsBetBuilderBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsBetBuilderHeaderBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsCashoutButtonBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsDefinitionBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsHeaderBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsTitleBinder
import norbevel.novi.sportsbook.ui.viewmodels.userbets.OpenBetsViewModel
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegateImpl
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The Bets tab's page (betsPage): the user's open bets as the home screen's shared view model
 * holds them, every row the data factory makes: the title, each bet's header, selections, cash-out
 * button, footer buttons (whose partial button opens the partial cash-out sheet) and ticket info.
 * Live updates run while the page shows.
 */
class UserBetsFragmentContainer : BaseFragment<OpenBetsViewModel>() {

    override val viewModel: OpenBetsViewModel by sharedViewModel()

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun getLayoutRes(): Int = R.layout.fragment_user_bets

    override fun initLayout(view: View) {
        binders = listOf(
            OpenBetsTitleBinder(viewModel.expandCollapseBets()),
            OpenBetsHeaderBinder(),
            EventOpenBetsAccumulatorBinder(
                viewModel.accumulatorExpandToggle(), viewModel.onPinClick(), EventAccumulatorViewModel(GetStringDelegateImpl(requireContext()))
            ),
            OpenBetsBetBuilderHeaderBinder(viewModel.betBuilderExpandToggle(), viewModel.onPinClick()),
            OpenBetsDefinitionBinder(viewModel.onPinClick(), viewModel.onFieldToggle(), viewModel.onCompareBetsToggle()),
            OpenBetsBetBuilderBinder(viewModel.onFieldToggle()),
            OpenBetsCashoutButtonBinder(),
            BetFooterButtonsBinder(
                // The app has no share screen for a bet, so sharing does nothing here.
                shareAction = {},
                toggleBetNotification = viewModel.toggleBetNotifications(),
                rebetAction = { betId ->
                    val rebet = (activity as? HomeScreen)?.initRebet()
                    if (betId != null && rebet != null) viewModel.onRebetClick(rebet)(betId)
                }
            ),
            BetBottomInfoBinder()
        )
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
        viewModel.partialCashoutModelLiveData.observe(viewLifecycleOwner, PartialCashOutBottomSheet.follow(childFragmentManager) {
            submitRule = viewModel::submitRule
            cancelRule = viewModel::cancelRule
            submitPartialRule = viewModel::submitPartialRule
            dismissed = viewModel::resetPartialBetItem
        })
    }

    override fun render(viewState: ViewState) {
        // A loading state (a logout's clearCache, a new user's first fetch) drops the last user's rows.
        if (viewState is ViewState.Loading) adapterBinder?.submitList(emptyList<Any>())
        adapterBinder?.submitLoaded(viewState, binders)
    }

    /**
     * Fetching with observation starts the live updates again. Only for a logged-in user: a fetch
     * with no session (a remembered user's auto-login still running) gets the reply's new session
     * cookie, which takes the place of the auto-login's; the home screen fetches once it has ended.
     */
    override fun onResume() {
        super.onResume()
        if (userViewModel.isAuthenticateUser) viewModel.fetchData()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopObservation(this)
    }
}
