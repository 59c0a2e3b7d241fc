/*
 * Wires BetBottomInfoBinderModel to BetBottomInfoViewHolder with the holder_bet_bottom_info
 * layout, which also serves as the view type.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel

/** Binds the last row of an open bet: when it was placed and its ticket id. */
class BetBottomInfoBinder :
    BaseItemViewBinder<BetBottomInfoBinderModel, BetBottomInfoViewHolder>(BetBottomInfoBinderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        BetBottomInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_bet_bottom_info, parent, false))

    override fun bindViewHolder(model: BetBottomInfoBinderModel, viewHolder: BetBottomInfoViewHolder) = viewHolder.bind(model)

    /**
     * Rows match by ticket id alone, so a new date or colour for the same ticket redraws the
     * existing row instead of replacing it.
     */
    override fun areItemsTheSame(oldItem: BetBottomInfoBinderModel, newItem: BetBottomInfoBinderModel) = oldItem.idIssued == newItem.idIssued

    /**
     * Contents compare by the model's equality, so any differing field triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: BetBottomInfoBinderModel, newItem: BetBottomInfoBinderModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_bet_bottom_info
}
