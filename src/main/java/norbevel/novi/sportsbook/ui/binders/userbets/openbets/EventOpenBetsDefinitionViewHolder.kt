/*
 * Draws one selection row on the live-event page from its model, with its views looked up once
 * when the holder is built.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsDefinitionBinderModel

/** A selection on the live-event page: its status icon (live, won, lost, void), pick, price and market. */
class EventOpenBetsDefinitionViewHolder(view: View) : BaseItemViewHolder<EventOpenBetsDefinitionBinderModel>(view) {

    private val statusIcon: ImageView = view.findViewById(R.id.statusIcon)
    private val predictionCaption: TextView = view.findViewById(R.id.predictionCaption)
    private val predictionPrice: TextView = view.findViewById(R.id.predictionPrice)
    private val typeCaption: TextView = view.findViewById(R.id.typeCaption)

    override fun bind(data: EventOpenBetsDefinitionBinderModel) {
        // The alpha applies to the whole row, so the model's opacity fades every child with it.
        itemView.alpha = data.opacity
        // With no icon the drawable is cleared, so a recycled row never keeps the previous
        // selection's icon.
        data.statusIcon?.let(statusIcon::setImageResource) ?: statusIcon.setImageDrawable(null)
        predictionCaption.text = data.predictionCaption
        predictionPrice.text = data.predictionPrice
        typeCaption.text = data.typeCaption
    }
}
