/*
 * Tells the binder-based adapter how to build and bind team cards. It inflates the top-player card
 * layout and wraps it in a TeamItemViewHolder that receives the click callback. It also supplies
 * the diffing rules and view type for TeamBinderModel items.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.TopPlayerItemHolderBinding
import norbevel.novi.sportsbook.models.special_competition.TeamBinderModel

class TeamItemBinder(private val onTeamClicked: (id: Int) -> Unit) :
    BaseItemViewBinder<TeamBinderModel, TeamItemViewHolder>(TeamBinderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding =
            TopPlayerItemHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamItemViewHolder(binding, onTeamClicked)
    }

    override fun bindViewHolder(model: TeamBinderModel, viewHolder: TeamItemViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: TeamBinderModel, newItem: TeamBinderModel): Boolean {
        // Any two models of the same runtime class count as the same item, so list updates are
        // told apart only by areContentsTheSame.
        return oldItem::class.java == newItem::class.java
    }

    override fun areContentsTheSame(oldItem: TeamBinderModel, newItem: TeamBinderModel): Boolean {
        return oldItem == newItem
    }

    override fun getItemType(): Int {
        return R.layout.top_player_item_holder
    }
}
