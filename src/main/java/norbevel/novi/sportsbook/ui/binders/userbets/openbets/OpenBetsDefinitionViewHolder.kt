/*
 * Draws one selection of an open bet and wires its three controls. Every bind sets all texts,
 * visibilities and listeners from the new model. Each listener captures that model, so a recycled
 * row reports the selection it now shows.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionBinderModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/**
 * A selection of an open bet: its pick and price, market, event and score, the current odd while
 * comparing, and the pin, match tracker and compare toggles.
 */
class OpenBetsDefinitionViewHolder(
    view: View,
    private val pinClick: ((String) -> Unit)?,
    private val fieldToggle: ((String?) -> Unit)?,
    private val compareToggle: ((Boolean) -> Unit)?
) : BaseItemViewHolder<OpenBetsDefinitionBinderModel>(view) {

    private val predictionCaption: TextView = view.findViewById(R.id.predictionCaption)
    private val predictionPrice: TextView = view.findViewById(R.id.predictionPrice)
    private val typeCaption: TextView = view.findViewById(R.id.typeCaption)
    private val eventInfo: TextView = view.findViewById(R.id.eventInfo)
    private val score: TextView = view.findViewById(R.id.score)
    private val currentOdd: TextView = view.findViewById(R.id.currentOdd)
    private val pinButton: ImageView = view.findViewById(R.id.pinButton)
    private val fieldButton: ImageView = view.findViewById(R.id.fieldButton)
    private val compare: CheckBox = view.findViewById(R.id.compareToggle)

    override fun bind(data: OpenBetsDefinitionBinderModel) {
        // The alpha applies to the whole row, fading every child with it.
        itemView.alpha = data.opacity
        predictionCaption.text = data.predictionCaption
        predictionPrice.text = data.predictionPrice
        typeCaption.text = data.typeCaption
        // Without a live game conformer, the event info and score get null text.
        eventInfo.text = data.liveGameConformer?.eventInfo
        score.text = data.liveGameConformer?.scoreCaption
        // The score's visibility comes from the model's live visibility, whether or not a
        // conformer exists.
        score.visibility = data.liveVisibility
        currentOdd.text = data.betCurrentOddText
        currentOdd.visibility = if (data.hideBetCurrentOdd) View.GONE else View.VISIBLE

        pinButton.isSelected = data.isPinned
        // The pin fires only when the bet has an id, and it passes that id to pinClick.
        pinButton.setSafeOnClickListener { data.betId?.let { pinClick?.invoke(it) } }

        fieldButton.visibility = data.fieldIconVisibility
        data.expandStateIcon?.let(fieldButton::setImageResource)
        // The match tracker id may be null and is passed on as it is.
        fieldButton.setSafeOnClickListener { fieldToggle?.invoke(data.liveGameConformer?.webViewBinderModel?.webViewId) }

        // The listener is dropped before the check is set, so drawing the row does not toggle it.
        compare.setOnCheckedChangeListener(null)
        compare.isChecked = data.isCompareOddsEnabled
        // Later changes to the box reach compareToggle with the new checked state. With no
        // compareToggle, the box still flips but nothing is reported.
        compare.setOnCheckedChangeListener { _, isChecked -> compareToggle?.invoke(isChecked) }
    }
}
