/*
 * Binds one market filter entry into a list row, showing its title, an optional count, a selected
 * underline with bold text, and a click callback. bind runs the text, selection and listener steps
 * in turn, and all of them read the same view model. The count view is looked up as nullable, so a
 * layout without it still binds. The title comes from the model's getDisplayText using a string
 * delegate built on the row's context.
 */
package norbevel.novi.sportsbook.ui.adapters.binders

import android.view.View
import android.widget.TextView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.ui.viewmodels.MarketFilterViewModel
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegateImpl
import norbevel.novi.sportsbook.utils.extensions.setBoldIfSelected
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

class EventMarketFilterViewHolder(
    view: View,
    private val onMarketFilterClicked: (marketFilter: MarketFilterViewModel) -> Unit
): BaseItemViewHolder<MarketFilterViewModel>(view) {
    private val txtTitle = itemView.findViewById<TextView>(R.id.filter_title)
    private val txtCount = itemView.findViewById<TextView?>(R.id.filter_count)
    private val selectedUnderLine = itemView.findViewById<View>(R.id.filter_selected)

    override fun bind(data: MarketFilterViewModel) {
        setText(data)
        setSelected(data)
        setOnClickListener(data)
    }

    private fun setText(data: MarketFilterViewModel){
        txtTitle.text = data.getDisplayText(GetStringDelegateImpl(context))
        // A null count hides the count view and returns early. Otherwise the view is made visible
        // again, because a recycled row may still be hidden from an earlier bind.
        if (data.count == null){
            txtCount?.visibility = View.GONE
            return
        }
        txtCount?.visibility = View.VISIBLE
        txtCount?.text = data.count.toString()
    }

    private fun setSelected(data: MarketFilterViewModel){
        selectedUnderLine.visibility = if (data.selected) View.VISIBLE else View.GONE
        txtTitle.setBoldIfSelected(data.selected)
        txtCount?.setBoldIfSelected(data.selected)
    }

    private fun setOnClickListener(data: MarketFilterViewModel){
        // The listener is replaced on every bind, so a recycled row reports the model it shows
        // now.
        itemView.setSafeOnClickListener { onMarketFilterClicked.invoke(data) }
    }
}
