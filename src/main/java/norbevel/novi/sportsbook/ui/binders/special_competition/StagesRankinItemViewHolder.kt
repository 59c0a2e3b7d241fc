/*
 * Shows one stage-ranking row: a colour swatch and a label read from a string resource.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import android.graphics.Color

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.HolderStageRankingItemBinding
import norbevel.novi.sportsbook.models.special_competition.StagesRanking

class StagesRankinItemViewHolder(private val binding: HolderStageRankingItemBinding) :
    BaseItemViewHolder<StagesRanking>(
        binding.root
    ) {
    override fun bind(data: StagesRanking) {
        // Color.parseColor throws IllegalArgumentException when data.color is not a colour string
        // it understands.
        binding.imageRank.setBackgroundColor(Color.parseColor(data.color))
        binding.textViewRanking.text = context.getString(data.title)
    }

}
