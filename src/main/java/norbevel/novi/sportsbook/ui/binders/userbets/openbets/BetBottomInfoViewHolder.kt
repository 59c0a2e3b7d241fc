/*
 * Draws an open bet's bottom info row, looking up both text views once when the holder is built.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel

/** An open bet's placement date and ticket id, in the model's text colour. */
class BetBottomInfoViewHolder(view: View) : BaseItemViewHolder<BetBottomInfoBinderModel>(view) {

    private val dateIssued: TextView = view.findViewById(R.id.dateIssued)
    private val idIssued: TextView = view.findViewById(R.id.idIssued)

    override fun bind(data: BetBottomInfoBinderModel) {
        // The colour resource the model returns is resolved against the holder's context once and
        // applied to both texts, so they always share one colour.
        val color = ContextCompat.getColor(context, data.getTextColor())
        dateIssued.text = data.dateIssued
        idIssued.text = data.idIssued
        dateIssued.setTextColor(color)
        idIssued.setTextColor(color)
    }
}
