package norbevel.novi.sportsbook.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.BetFooterButtonsBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsBetBuilderHeaderBinder
import norbevel.novi.sportsbook.ui.viewmodels.liveevent.EventOpenBetsViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home screen's live-event page (livePageEvent), which ActivityRouter.gotoLiveEventScreen
 * opens for the event in EXTRA_ID: the user's open bets on that event, in the rows the app has
 * binders for. They are fetched, and followed live, while the page shows.
 */
class LiveEventPageFragment : BaseFragment<EventOpenBetsViewModel>() {

    override val viewModel: EventOpenBetsViewModel by viewModel()

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun getLayoutRes(): Int = R.layout.common_recycler

    override fun initLayout(view: View) {
        binders = listOf(
            OpenBetsBetBuilderHeaderBinder(expandTapped = { viewModel.betbuilderExpandToggle()(it) }),
            // This page has no bet slip to share or rebet a bet into.
            BetFooterButtonsBinder(shareAction = {}, rebetAction = {})
        )
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
    }

    override fun render(viewState: ViewState) {
        adapterBinder?.submitLoaded(viewState, binders)
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchDataFor(arguments?.getInt(ActivityRouter.EXTRA_ID, -1) ?: -1)
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopSignalRObservation()
    }
}
