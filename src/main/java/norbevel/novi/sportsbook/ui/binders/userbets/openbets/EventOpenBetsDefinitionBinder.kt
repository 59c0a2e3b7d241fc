/*
 * Wires EventOpenBetsDefinitionBinderModel to EventOpenBetsDefinitionViewHolder with the
 * holder_event_open_bets_definition layout, whose id is also the view type.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsDefinitionBinderModel

/** Binds a selection of an open bet on the live-event page. */
class EventOpenBetsDefinitionBinder :
    BaseItemViewBinder<EventOpenBetsDefinitionBinderModel, EventOpenBetsDefinitionViewHolder>(EventOpenBetsDefinitionBinderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        EventOpenBetsDefinitionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_event_open_bets_definition, parent, false)
        )

    /**
     * Binding is handed to the holder as it is.
     */
    override fun bindViewHolder(model: EventOpenBetsDefinitionBinderModel, viewHolder: EventOpenBetsDefinitionViewHolder) = viewHolder.bind(model)

    /**
     * A row is the same item only when both its id and its bet instance id match, so the same id
     * under another bet instance gets a row of its own.
     */
    override fun areItemsTheSame(oldItem: EventOpenBetsDefinitionBinderModel, newItem: EventOpenBetsDefinitionBinderModel) =
        oldItem.id == newItem.id && oldItem.betInstanceId == newItem.betInstanceId

    /**
     * Matching rows are redrawn only when the models differ by equality.
     */
    override fun areContentsTheSame(oldItem: EventOpenBetsDefinitionBinderModel, newItem: EventOpenBetsDefinitionBinderModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_event_open_bets_definition
}
