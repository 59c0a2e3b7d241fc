/*
 * Registers the live-event filters row with the adapter: it inflates the holder, hands it the
 * filter-click, expand/collapse and Bet Builder toggle callbacks, and keeps a reference to the
 * most recently created holder. That reference lets updateOpenBetsCounter rebind the row from
 * outside without going through a list update. Diffing treats two rows as the same item when their
 * class and filter count match, and as unchanged only when they are equal.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.liveEventBinders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderLiveEventFiltersBinding
import norbevel.novi.sportsbook.models.EventFiltersTabViewModel
import norbevel.novi.sportsbook.ui.viewmodels.MarketFilterViewModel

class LiveEventMarketMultipleFiltersBinder(
    private val onMarketFilterClick: (MarketFilterViewModel) -> Unit,
    private val onNotificationClick: (() -> Unit)? = null,
    private val toggleMarketState: () -> Unit,
    private val onToggle: (Boolean) -> Unit,
) : BaseItemViewBinder<EventFiltersTabViewModel, LiveEventMarketMultipleFiltersViewHolder>(
    EventFiltersTabViewModel::class.java
) {

    /**
     * Only the last holder created is kept, so with more than one such row the earlier ones aren't
     * reached by updateOpenBetsCounter; it stays null until createViewHolder runs.
     */
    private var viewHolder: LiveEventMarketMultipleFiltersViewHolder? = null

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemBinding = HolderLiveEventFiltersBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        viewHolder =  LiveEventMarketMultipleFiltersViewHolder(itemBinding, onMarketFilterClick,toggleMarketState, onToggle)
        return viewHolder!!
    }

    override fun areItemsTheSame(
        oldItem: EventFiltersTabViewModel,
        newItem: EventFiltersTabViewModel
    ): Boolean {
        // A row whose filters change but keep their number, for example 3 filters before and 3
        // after, counts as the same item and is rebound in place.
        return oldItem::class.java == newItem::class.java
                && oldItem.filters.size == newItem.filters.size
    }

    override fun areContentsTheSame(
        oldItem: EventFiltersTabViewModel,
        newItem: EventFiltersTabViewModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun bindViewHolder(
        model: EventFiltersTabViewModel,
        viewHolder: LiveEventMarketMultipleFiltersViewHolder
    ) {
        viewHolder.bind(model)
    }

    // Rebinds the last created holder and refreshes its first filter item
    fun updateOpenBetsCounter(value: EventFiltersTabViewModel){
        viewHolder?.bind(value)
        // Forces position 0 to rebind even when the diff of the newly submitted filters saw no
        // change there.
        viewHolder?.forceUpdateOpenbetsItemViewHolder()
    }

    override fun getItemType(): Int {
        return R.layout.holder_live_event_filters
    }

}
