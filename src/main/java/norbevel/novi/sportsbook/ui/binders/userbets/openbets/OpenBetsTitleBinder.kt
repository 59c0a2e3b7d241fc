/*
 * Registers the open bets title row with the binders adapter. createViewHolder inflates
 * holder_open_bets_title and hands the optional tap callback to each holder, and bindViewHolder
 * leaves all drawing to the holder. The diff methods treat the row as a single item that is
 * rebound only when its model changes.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.enums.LeagueToggleState
import norbevel.novi.sportsbook.models.userbets.OpenBetsTitleBinderModel

/** Binds the open bets title row; a tap asks for the other expand state when a toggle is given. */
class OpenBetsTitleBinder(
    private val expandTapped: ((Pair<OpenBetsTitleBinderModel, LeagueToggleState>) -> Unit)? = null
) : BaseItemViewBinder<OpenBetsTitleBinderModel, OpenBetsTitleViewHolder>(OpenBetsTitleBinderModel::class.java) {

    /**
     * Every holder gets the same callback instance; passing null hides the arrow and makes taps do
     * nothing.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OpenBetsTitleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_open_bets_title, parent, false),
            expandTapped
        )

    override fun bindViewHolder(model: OpenBetsTitleBinderModel, viewHolder: OpenBetsTitleViewHolder) = viewHolder.bind(model)

    // There is one title row in the list.
    override fun areItemsTheSame(oldItem: OpenBetsTitleBinderModel, newItem: OpenBetsTitleBinderModel) = true

    /**
     * Model equality decides the rebind, so a new count or expanded flag redraws the row.
     */
    override fun areContentsTheSame(oldItem: OpenBetsTitleBinderModel, newItem: OpenBetsTitleBinderModel) = oldItem == newItem

    /**
     * The layout id also serves as this binder's view type.
     */
    override fun getItemType(): Int = R.layout.holder_open_bets_title
}
