/*
 * Shows the stage rankings as a horizontal list. Each holder builds an adapter from
 * StagesRankinItemBinder when it is constructed and attaches it to its recycler view. Every bind
 * then hands the model's stagesRanking list to that adapter.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.SpecialCompetitionRankingCarouselHolderBinding
import norbevel.novi.sportsbook.models.special_competition.StagesRankingList
import norbevel.novi.sportsbook.utils.extensions.disableChangeAnimation
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder

class StagesRankingCarouselViewHolder(private val binding: SpecialCompetitionRankingCarouselHolderBinding) :
    BaseItemViewHolder<StagesRankingList>(binding.root) {
    private var adapterBinder: AdapterBinder? = null

    init {
        adapterBinder = adapterBinder ?: getAdapterBinder(
            StagesRankinItemBinder()
        )
        // The adapter and the change-animation setting are applied only when the recycler view has
        // no adapter yet, so a view that already has one keeps it.
        if (binding.horizontalRecyclerView.adapter == null) {
            binding.horizontalRecyclerView.adapter = adapterBinder
            binding.horizontalRecyclerView.disableChangeAnimation()
        }
    }

    override fun bind(data: StagesRankingList) {
        bindRecyclerView(data)
    }

    private fun bindRecyclerView(data: StagesRankingList) {
        adapterBinder?.submitList(data.stagesRanking)
    }
}
