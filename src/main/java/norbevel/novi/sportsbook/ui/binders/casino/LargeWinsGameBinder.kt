/*
 * Plugs LargeWinModel items into the shared binder adapter. It inflates the large-wins layout,
 * builds a LargeWinsGameViewHolder that carries the game-click callback, and passes binding on to
 * that holder.
 */
package norbevel.novi.sportsbook.ui.binders.casino

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.CasinoGameLargeWinsHolderBinding
import norbevel.novi.sportsbook.models.casino.models.GameDemoBottomSheetModel
import norbevel.novi.sportsbook.models.casino.models.LargeWinModel

class LargeWinsGameBinder(
    private val onGameClick: (GameDemoBottomSheetModel) -> Unit
) : BaseItemViewBinder<LargeWinModel, LargeWinsGameViewHolder>(LargeWinModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = CasinoGameLargeWinsHolderBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return LargeWinsGameViewHolder(binding, onGameClick)
    }

    override fun areContentsTheSame(oldItem: LargeWinModel, newItem: LargeWinModel): Boolean {
        return oldItem == newItem
    }

    /**
     * Compares only runtime classes, so any old and new LargeWinModel count as the same item.
     * Whether the content changed is left to areContentsTheSame, which uses equals.
     */
    override fun areItemsTheSame(oldItem: LargeWinModel, newItem: LargeWinModel): Boolean =
        oldItem::class == newItem::class

    override fun bindViewHolder(model: LargeWinModel, viewHolder: LargeWinsGameViewHolder) =
        viewHolder.bind(model)

    /**
     * The layout resource id also serves as the view type.
     */
    override fun getItemType(): Int = R.layout.casino_game_large_wins_holder
}
