/*
 * Tells the binder-based adapter how to show a TeamsCarouselBinderModel as one carousel row. It
 * inflates the top-teams carousel layout and hands the team click callback to
 * TopTeamsCarouselViewHolder, which passes it on to the team cards inside. Diffing treats any two
 * carousel models as the same item and redraws the row when they differ by equals.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.SpecialCompetitionTopTeamsCarouselHolderBinding
import norbevel.novi.sportsbook.models.special_competition.TeamsCarouselBinderModel

class TopTeamsCarouselBinder(private val onTeamClicked: (id: Int) -> Unit) :
    BaseItemViewBinder<TeamsCarouselBinderModel, TopTeamsCarouselViewHolder>(TeamsCarouselBinderModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            SpecialCompetitionTopTeamsCarouselHolderBinding.inflate(layoutInflater, parent, false)
        // The callback is passed in once at creation, so every carousel row this binder builds
        // reports clicks to the same function.
        return TopTeamsCarouselViewHolder(binding, onTeamClicked)
    }

    override fun bindViewHolder(
        model: TeamsCarouselBinderModel,
        viewHolder: TopTeamsCarouselViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: TeamsCarouselBinderModel,
        newItem: TeamsCarouselBinderModel
    ): Boolean {

        return oldItem::class.java == newItem::class.java
    }

    override fun areContentsTheSame(
        oldItem: TeamsCarouselBinderModel,
        newItem: TeamsCarouselBinderModel
    ): Boolean {

        return oldItem == newItem
    }

    override fun getItemType(): Int {
        return R.layout.special_competition_top_teams_carousel_holder
    }

}
