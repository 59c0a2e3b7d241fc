/*
 * Fills the open bets title row. bind writes the count and picks the arrow from the model's
 * expanded flag. It also wires a row click that sends the bound model, paired with the opposite
 * toggle state, to the callback the binder supplied.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.enums.LeagueToggleState
import norbevel.novi.sportsbook.models.userbets.OpenBetsTitleBinderModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/** The open bets title: how many bets are open, and the arrow that shows them whole or short. */
class OpenBetsTitleViewHolder(
    view: View,
    private val expandTapped: ((Pair<OpenBetsTitleBinderModel, LeagueToggleState>) -> Unit)?
) : BaseItemViewHolder<OpenBetsTitleBinderModel>(view) {

    private val openBetsCount: TextView = view.findViewById(R.id.openBetsCount)
    private val expandIcon: ImageView = view.findViewById(R.id.expandIcon)

    override fun bind(data: OpenBetsTitleBinderModel) {
        openBetsCount.text = data.openBetsCount.toString()
        expandIcon.setImageResource(if (data.isExpanded) R.drawable.ic_arrow_up_plain else R.drawable.ic_arrow_down_colored)
        // A null callback hides the arrow, since tapping could not change anything.
        expandIcon.visibility = if (expandTapped == null) View.GONE else View.VISIBLE
        // The listener is set again on every bind so that the click captures the model just bound,
        // not one from an earlier bind of a recycled holder.
        itemView.setSafeOnClickListener {
            // Example: a model with isExpanded true sends COLLAPSED, and one with false sends
            // EXPANDED.
            expandTapped?.invoke(data to if (data.isExpanded) LeagueToggleState.COLLAPSED else LeagueToggleState.EXPANDED)
        }
    }
}
