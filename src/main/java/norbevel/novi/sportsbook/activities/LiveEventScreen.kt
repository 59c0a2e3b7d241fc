package norbevel.novi.sportsbook.activities

import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.base.BaseActivity
import norbevel.novi.sportsbook.base.FullToolbar
import norbevel.novi.sportsbook.base.ToolbarType
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.databinding.CommonRecyclerBinding
import norbevel.novi.sportsbook.managers.ActivityRouter
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.BetFooterButtonsBinder
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.OpenBetsBetBuilderHeaderBinder
import norbevel.novi.sportsbook.ui.viewmodels.liveevent.EventOpenBetsViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The live-event screen ActivityRouter.gotoLiveEventScreen opens for the event in EXTRA_ID: the
 * user's open bets on that event, in the rows the app has binders for. They are fetched, and
 * followed live, while the screen shows.
 */
class LiveEventScreen : BaseActivity<EventOpenBetsViewModel>() {

    override val viewModel: EventOpenBetsViewModel by viewModel()

    override var toolbarType: ToolbarType = FullToolbar()

    override val binding by lazy { CommonRecyclerBinding.inflate(layoutInflater) }

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun initLayout() {
        binders = listOf(
            OpenBetsBetBuilderHeaderBinder(expandTapped = { viewModel.betbuilderExpandToggle()(it) }),
            // This screen has no bet slip to share or rebet a bet into.
            BetFooterButtonsBinder(shareAction = {}, rebetAction = {})
        )
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        binding.recyclerView.adapter = adapterBinder
    }

    override fun render(viewState: ViewState) {
        adapterBinder?.submitLoaded(viewState, binders)
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchDataFor(intent.getIntExtra(ActivityRouter.EXTRA_ID, -1))
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopSignalRObservation()
    }
}
