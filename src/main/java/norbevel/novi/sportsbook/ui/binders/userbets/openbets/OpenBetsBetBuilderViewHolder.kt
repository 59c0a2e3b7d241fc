/*
 * Rebuilds a bet builder's leg list on every bind, inflating one row per leg into the legs
 * container. The match tracker button shows only for live games. Legs and button state come from
 * the model each time, so nothing carries over when a holder is recycled.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderBinderModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/** The legs of a bet builder, one line each (result icon once settled, leg and pick), and the match tracker toggle. */
class OpenBetsBetBuilderViewHolder(
    view: View,
    private val fieldToggle: ((String?) -> Unit)?
) : BaseItemViewHolder<OpenBetsBetBuilderBinderModel>(view) {

    private val legs: LinearLayout = view.findViewById(R.id.legs)
    private val fieldButton: ImageView = view.findViewById(R.id.fieldButton)

    override fun bind(data: OpenBetsBetBuilderBinderModel) {
        // Old leg rows are removed first; without this, each rebind would append another copy of
        // the legs.
        legs.removeAllViews()
        legs.visibility = if (data.isExpanded) View.VISIBLE else View.GONE
        data.betBuilderBreakdownList.forEach { leg ->
            val row = LayoutInflater.from(context).inflate(R.layout.holder_open_bets_bet_builder_leg, legs, false)
            leg.resultIcon?.let(row.findViewById<ImageView>(R.id.resultIcon)::setImageResource)
            row.findViewById<TextView>(R.id.legName).text = leg.legName
            row.findViewById<TextView>(R.id.legDescription).text = leg.legDescription
            legs.addView(row)
        }
        // The button shows only when the icon is not hidden and the game is live; a missing
        // conformer counts as not live.
        fieldButton.visibility = if (data.hideWebViewIcon || data.liveGameConformer?.isLive != true) View.GONE else View.VISIBLE
        data.expandStateIcon?.let(fieldButton::setImageResource)
        fieldButton.setSafeOnClickListener { fieldToggle?.invoke(data.liveGameConformer?.webViewBinderModel?.webViewId) }
    }
}
