/*
 * Draws the header of an open bet from its model, looking each text view up once when the holder
 * is built.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.View
import android.widget.TextView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsHeaderBinderModel

/** An open bet's header: its stake, its number of selections (shown from two up) and its returns. */
class OpenBetsHeaderViewHolder(view: View) : BaseItemViewHolder<OpenBetsHeaderBinderModel>(view) {

    private val price: TextView = view.findViewById(R.id.price)
    private val definitionCount: TextView = view.findViewById(R.id.definitionCount)
    private val returns: TextView = view.findViewById(R.id.returns)

    override fun bind(data: OpenBetsHeaderBinderModel) {
        price.text = data.price
        // The count is converted with toString before it is shown, and its visibility comes from
        // the model rather than from the count here.
        definitionCount.text = data.definitionCount.toString()
        definitionCount.visibility = data.definitionCountVisibility
        returns.text = data.returns
    }
}
