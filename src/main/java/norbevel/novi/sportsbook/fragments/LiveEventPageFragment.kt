package norbevel.novi.sportsbook.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.dialogs.PartialCashOutBottomSheet
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorViewModel
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.BetBottomInfoBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.BetFooterButtonsBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.EventOpenBetsAccumulatorBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.EventOpenBetsDefinitionBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsBetBuilderBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsBetBuilderHeaderBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsCashoutButtonBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsHeaderBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsTitleBinder
import norbevel.novi.sportsbook.ui.viewmodels.liveevent.EventOpenBetsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.userbets.OpenBetsViewModel
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegateImpl
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen's live-event page (livePageEvent), which ActivityRouter.gotoLiveEventScreen
 * opens for the event in EXTRA_ID: the user's open bets on that event, every row the data factory
 * makes. They are fetched, and followed live, while the page shows. A footer's partial button opens
 * the partial cash-out sheet; its notifications toggle goes through the Bets page's view model.
 */
class LiveEventPageFragment : BaseFragment<EventOpenBetsViewModel>() {

    override val viewModel: EventOpenBetsViewModel by viewModel()
    private val openBetsViewModel: OpenBetsViewModel by sharedViewModel()

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun getLayoutRes(): Int = R.layout.common_recycler

    override fun initLayout(view: View) {
        binders = listOf(
            OpenBetsTitleBinder(),
            OpenBetsHeaderBinder(),
            EventOpenBetsAccumulatorBinder(
                expandTapped = { viewModel.accumulatorExpandToggle()(it) },
                eventAccumulatorViewModel = EventAccumulatorViewModel(GetStringDelegateImpl(requireContext()))
            ),
            OpenBetsBetBuilderHeaderBinder(expandTapped = { viewModel.betbuilderExpandToggle()(it) }),
            EventOpenBetsDefinitionBinder(),
            OpenBetsBetBuilderBinder(),
            OpenBetsCashoutButtonBinder(),
            // This page has no bet slip to share or rebet a bet into.
            BetFooterButtonsBinder(shareAction = {}, toggleBetNotification = openBetsViewModel.toggleBetNotifications(), rebetAction = {}),
            BetBottomInfoBinder()
        )
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
        viewModel.observePartialCashoutModelLiveData(viewLifecycleOwner, PartialCashOutBottomSheet.follow(childFragmentManager) {
            submitRule = viewModel::submitRule
            cancelRule = viewModel::cancelRule
            submitPartialRule = viewModel::submitPartialRule
            dismissed = viewModel::resetPartialBetItem
        })
        // A remembered user's auto-login can end after the page has resumed: the bets are fetched then.
        userViewModel.observeUser(viewLifecycleOwner) {
            if (isResumed && viewModel.betContextId == null && it?.value?.userModel?.isAuthenticated == true) fetch()
        }
    }

    override fun render(viewState: ViewState) {
        adapterBinder?.submitLoaded(viewState, binders)
    }

    /**
     * Only for a logged-in user: a fetch with no session gets the reply's new session cookie, which
     * would take the place of a running auto-login's.
     */
    override fun onResume() {
        super.onResume()
        if (userViewModel.isAuthenticateUser) fetch()
    }

    private fun fetch() = viewModel.fetchDataFor(arguments?.getInt(ActivityRouter.EXTRA_ID, -1) ?: -1)

    override fun onPause() {
        super.onPause()
        viewModel.stopSignalRObservation()
    }
}
