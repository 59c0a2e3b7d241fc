/*
 * Fills the top-teams carousel row. On the first bind it builds an adapter from a TeamItemBinder
 * carrying the click callback and attaches it to the horizontal recycler view. On every bind it
 * submits the model's team list to that adapter.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.SpecialCompetitionTopTeamsCarouselHolderBinding
import norbevel.novi.sportsbook.models.special_competition.TeamsCarouselBinderModel
import norbevel.novi.sportsbook.utils.extensions.disableChangeAnimation
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder

class TopTeamsCarouselViewHolder(
    private val binding: SpecialCompetitionTopTeamsCarouselHolderBinding,
    private val onTeamClicked: (id: Int) -> Unit
) : BaseItemViewHolder<TeamsCarouselBinderModel>(binding.root) {
    private var topTeamsAdapter: AdapterBinder? = null

    override fun bind(data: TeamsCarouselBinderModel) {
        bindRecyclerView(data)
    }

    private fun bindRecyclerView(data: TeamsCarouselBinderModel) {
        // The elvis keeps the adapter from the first bind, so rebinding this holder to another
        // carousel model only swaps the list.
        topTeamsAdapter =
            topTeamsAdapter ?: getAdapterBinder(TeamItemBinder(onTeamClicked))
        if (binding.horizontalRecyclerView.adapter == null) {
            binding.horizontalRecyclerView.adapter = topTeamsAdapter
            binding.horizontalRecyclerView.disableChangeAnimation()
        }
        topTeamsAdapter?.submitList(data.teams)
    }

}
