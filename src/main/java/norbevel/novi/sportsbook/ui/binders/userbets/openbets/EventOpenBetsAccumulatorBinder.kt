/*
 * Provides the list binder for accumulator rows in the open bets list of an event.
 * createViewHolder inflates the accumulator layout and gives every holder the same optional expand
 * and pin callbacks and the shared EventAccumulatorViewModel. The holder's bind does the
 * rendering. Rows are matched by id and redrawn when the models differ.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderEventAcumulatorUserBetsBinding
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorViewModel

class EventOpenBetsAccumulatorBinder(
    private val expandTapped: ((EventAccumulatorBinderModel) -> Unit)? = null,
    private val pinClick: ((String) -> Unit)? = null,
    private val eventAccumulatorViewModel: EventAccumulatorViewModel
                                        ) :
    BaseItemViewBinder<EventAccumulatorBinderModel, EventOpenBetsAccumulatorViewHolder>(
        EventAccumulatorBinderModel::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val binding = HolderEventAcumulatorUserBetsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // One view model instance is shared by all holders this binder creates.
        return EventOpenBetsAccumulatorViewHolder(
            binding,
            expandTapped,
            pinClick,
            eventAccumulatorViewModel
        )
    }

    override fun bindViewHolder(
        model: EventAccumulatorBinderModel,
        viewHolder: EventOpenBetsAccumulatorViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: EventAccumulatorBinderModel,
        newItem: EventAccumulatorBinderModel
    ): Boolean {
        // Matching on id keeps a row in place while its contents change.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: EventAccumulatorBinderModel,
        newItem: EventAccumulatorBinderModel
    ): Boolean {
        // Uses the model's equals, so any detected difference causes a rebind.
        return oldItem == newItem
    }

    override fun getItemType(): Int {
        // The layout id doubles as the view type.
        return R.layout.holder_event_acumulator_user_bets
    }
}
