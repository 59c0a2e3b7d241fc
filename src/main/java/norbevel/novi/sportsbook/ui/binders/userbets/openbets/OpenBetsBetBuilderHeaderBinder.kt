/*
 * Builds and binds the header rows for bet builder events in the open bets list. It passes the
 * optional expand and pin callbacks to each new view holder and forwards every bind to that
 * holder. List diffing matches rows by id and compares their contents with model equality.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderUserOpenBetBuilderUserBetsBinding
import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel

class OpenBetsBetBuilderHeaderBinder(
    private val expandTapped: ((EventBetBuilderBinderModel) -> Unit)? = null,
    private val pinClick: ((nodeId: String) -> Unit)? = null,
) :
    BaseItemViewBinder<EventBetBuilderBinderModel, OpenBetsBetBuilderHeaderViewHolder>(
        EventBetBuilderBinderModel::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The binding is inflated with attachToParent false because RecyclerView attaches the item
        // view itself.
        val binding = HolderUserOpenBetBuilderUserBetsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OpenBetsBetBuilderHeaderViewHolder(binding, expandTapped, pinClick)
    }

    override fun bindViewHolder(
        model: EventBetBuilderBinderModel,
        viewHolder: OpenBetsBetBuilderHeaderViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: EventBetBuilderBinderModel,
        newItem: EventBetBuilderBinderModel
    ): Boolean {
        // Rows with the same id count as one item, so a changed model is shown as an update to the
        // row rather than a removal and insert.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: EventBetBuilderBinderModel,
        newItem: EventBetBuilderBinderModel
    ): Boolean {
        // Relies on the model's equals; any change it detects makes the row rebind.
        return oldItem == newItem
    }

    /**
     * The layout resource id serves as this binder's view type.
     */
    override fun getItemType(): Int = R.layout.holder_user_open_bet_builder_user_bets
}
