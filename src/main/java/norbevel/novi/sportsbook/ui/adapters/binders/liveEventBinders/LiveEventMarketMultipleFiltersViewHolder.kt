/*
 * Binds the filters row of a live event: a nested RecyclerView of market filters fed through a
 * lazily created adapter, an expand/collapse icon, and a Bet Builder switch. Each bind resubmits
 * the filter list, shows the icon only when filters exist, sets its drawable and click handler,
 * then syncs the switch to the model's mode. User actions go straight back out through the
 * constructor callbacks, and the holder keeps no state besides the adapter.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.liveEventBinders

import android.view.View
import android.widget.CompoundButton
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.HolderLiveEventFiltersBinding
import norbevel.novi.sportsbook.models.BetBuilderModeState
import norbevel.novi.sportsbook.models.EventFiltersTabViewModel
import norbevel.novi.sportsbook.ui.adapters.binders.EventMarketFilterBinder
import norbevel.novi.sportsbook.ui.viewmodels.MarketFilterViewModel
import norbevel.novi.sportsbook.utils.extensions.disableChangeAnimation
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.toggleView

class LiveEventMarketMultipleFiltersViewHolder(
    private val binding: HolderLiveEventFiltersBinding,
    private val onMarketFilterClick: (MarketFilterViewModel) -> Unit,
    private val toggleMarketState: () -> Unit,
    private val onToggle: (Boolean) -> Unit,
) : BaseItemViewHolder<EventFiltersTabViewModel>(binding.root) {

    /**
     * Created once per holder on first bind and reused, so a rebind only submits a new list
     * instead of rebuilding the adapter.
     */
    private var filterAdapter : AdapterBinder? = null

    override fun bind(data: EventFiltersTabViewModel) {
        bindRecyclerView(data)
        initExpandCollapseIcon(data.filters)
        bindExpandCollapseMarkets(data)
        setupToggle(data)
    }

    fun forceUpdateOpenbetsItemViewHolder(){
        filterAdapter?.notifyItemChanged(0)

    }

    private fun setupToggle(data: EventFiltersTabViewModel?) {
        // Current Bet Builder mode, null when unknown
        val stateResult = data?.betBuilderModel?.mode

        // A null model or null visibility hides both the switch and its title.
        binding.betBuilderSwitch.visibility = data?.betBuilderVisibility ?: View.GONE
        binding.titleHistory.visibility = data?.betBuilderVisibility ?: View.GONE

        // Detach the listener so setting the state doesn't trigger onToggle
        binding.betBuilderSwitch.setOnCheckedChangeListener(null)
        // Only BET_BUILDER_ON checks the switch; any other mode or a null mode leaves it off.
        binding.betBuilderSwitch.isChecked =  stateResult == BetBuilderModeState.BET_BUILDER_ON
        binding.betBuilderSwitch.setOnCheckedChangeListener { compoundButton, b ->
            handleActions(compoundButton,b)
        }


    }



    private fun handleActions(compoundButton: CompoundButton, b: Boolean) {
        onToggle(b)
    }

    private fun bindRecyclerView(data: EventFiltersTabViewModel) {
        if(filterAdapter == null){
            filterAdapter = getAdapterBinder(
                EventMarketFilterBinder(onMarketFilterClick)
            )
        }


        with(binding.filterRecyclerView){
            // Attaching only once disables change animations a single time and avoids swapping the
            // adapter on every rebind.
            if(adapter == null) {
                adapter = filterAdapter
                disableChangeAnimation()
            }
        }

        filterAdapter?.submitList(data.filters)

    }

    private fun initExpandCollapseIcon(filters: List<MarketFilterViewModel>) {
        binding.expandCollapseMarkets.toggleView(filters.isNotEmpty())
    }

    private fun bindExpandCollapseMarkets(data: EventFiltersTabViewModel) {
        binding.expandCollapseMarkets.apply {
            setImageResource(data.expandCollapseIcon)
            setOnClickListener {
                // The click only reports the request; the icon changes when a model with a new
                // expandCollapseIcon is bound.
                toggleMarketState()
        }

        }
    }

}
