/*
 * Binds one stage ranking entry of a special competition into its generated view binding.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderStageRankingItemBinding
import norbevel.novi.sportsbook.models.special_competition.StagesRanking

class StagesRankinItemBinder :
    BaseItemViewBinder<StagesRanking, StagesRankinItemViewHolder>(StagesRanking::class.java) {

    /**
     * The binding is inflated without attaching, since the RecyclerView adds the row itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StagesRankinItemViewHolder(
            HolderStageRankingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun bindViewHolder(model: StagesRanking, viewHolder: StagesRankinItemViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Rankings match by title, so a ranking whose other fields change keeps its row and is redrawn
     * in place. Two rankings with the same title count as one item.
     */
    override fun areItemsTheSame(oldItem: StagesRanking, newItem: StagesRanking): Boolean =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: StagesRanking, newItem: StagesRanking): Boolean =
        oldItem == newItem

    /**
     * The layout id doubles as the view type.
     */
    override fun getItemType(): Int = R.layout.holder_stage_ranking_item
}
