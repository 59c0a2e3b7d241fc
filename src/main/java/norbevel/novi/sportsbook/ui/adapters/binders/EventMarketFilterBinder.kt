/*
 * Turns each MarketFilterViewModel into a filter chip of a RecyclerView: the binder inflates
 * holder_event_market_filter, gives the holder the click callback, and leaves all drawing to the
 * holder's bind.
 */
package norbevel.novi.sportsbook.ui.adapters.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.ui.viewmodels.MarketFilterViewModel

class EventMarketFilterBinder(
    private val onMarketFilterClicked: (marketFilter: MarketFilterViewModel) -> Unit
) : BaseItemViewBinder<MarketFilterViewModel, EventMarketFilterViewHolder>(MarketFilterViewModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_event_market_filter, parent, false)
        return EventMarketFilterViewHolder(view, onMarketFilterClicked)
    }

    override fun bindViewHolder(model: MarketFilterViewModel, viewHolder: EventMarketFilterViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * A filter is the same item only when both title and titleRes match. A chip whose text changes
     * is therefore treated as removed and inserted, not changed in place.
     */
    override fun areItemsTheSame(oldItem: MarketFilterViewModel, newItem: MarketFilterViewModel): Boolean =
        oldItem.title == newItem.title && oldItem.titleRes == newItem.titleRes

    override fun areContentsTheSame(oldItem: MarketFilterViewModel, newItem: MarketFilterViewModel): Boolean =
        oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_event_market_filter
}
