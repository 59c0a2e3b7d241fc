/*
 * Binds a special competition's ranking legend, a StagesRankingList, into its carousel holder
 * through a generated view binding.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.SpecialCompetitionRankingCarouselHolderBinding
import norbevel.novi.sportsbook.models.special_competition.StagesRankingList

/** The ranking legend of a special competition's stage, as one carousel row. */
class StagesRankingCarouselBinder :
    BaseItemViewBinder<StagesRankingList, StagesRankingCarouselViewHolder>(StagesRankingList::class.java) {

    /**
     * The binding is inflated unattached, and the holder receives the whole binding, not only its
     * root.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StagesRankingCarouselViewHolder(
            SpecialCompetitionRankingCarouselHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun bindViewHolder(model: StagesRankingList, viewHolder: StagesRankingCarouselViewHolder) {
        viewHolder.bind(model)
    }

    /** A page holds one legend, so a new one updates the row in place. */
    override fun areItemsTheSame(oldItem: StagesRankingList, newItem: StagesRankingList): Boolean = true

    /**
     * Every pair counts as the same item, so this equality check alone decides whether the
     * carousel is redrawn: an equal list leaves it untouched, and any difference rebinds it.
     */
    override fun areContentsTheSame(oldItem: StagesRankingList, newItem: StagesRankingList): Boolean =
        oldItem == newItem

    /**
     * The carousel layout id serves as the view type.
     */
    override fun getItemType(): Int = R.layout.special_competition_ranking_carousel_holder
}
