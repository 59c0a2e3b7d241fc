package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsHeaderBinderModel

/** Binds the header row of an open bet, the row it shows even when the list is collapsed. */
class OpenBetsHeaderBinder :
    BaseItemViewBinder<OpenBetsHeaderBinderModel, OpenBetsHeaderViewHolder>(OpenBetsHeaderBinderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OpenBetsHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_open_bets_header, parent, false)
        )

    override fun bindViewHolder(model: OpenBetsHeaderBinderModel, viewHolder: OpenBetsHeaderViewHolder) = viewHolder.bind(model)

    // Rows match by ticket id, so a bet keeps its row when its price or returns change.
    override fun areItemsTheSame(oldItem: OpenBetsHeaderBinderModel, newItem: OpenBetsHeaderBinderModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: OpenBetsHeaderBinderModel, newItem: OpenBetsHeaderBinderModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_open_bets_header
}
