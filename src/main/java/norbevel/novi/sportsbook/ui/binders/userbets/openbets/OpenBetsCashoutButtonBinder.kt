/*
 * Wires OpenBetsCashoutButtonBinderModel to OpenBetsCashoutButtonViewHolder with the
 * holder_open_bets_cashout_button layout, whose id is also the view type.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCashoutButtonBinderModel

/** Binds the cash-out button row of an open bet. */
class OpenBetsCashoutButtonBinder :
    BaseItemViewBinder<OpenBetsCashoutButtonBinderModel, OpenBetsCashoutButtonViewHolder>(OpenBetsCashoutButtonBinderModel::class.java) {

    /**
     * The row is inflated unattached, since the RecyclerView adds it itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OpenBetsCashoutButtonViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_open_bets_cashout_button, parent, false)
        )

    override fun bindViewHolder(model: OpenBetsCashoutButtonBinderModel, viewHolder: OpenBetsCashoutButtonViewHolder) = viewHolder.bind(model)

    /**
     * Rows match by the id of their cash-out conformer. Two models without a conformer, or with
     * null ids, match each other.
     */
    override fun areItemsTheSame(oldItem: OpenBetsCashoutButtonBinderModel, newItem: OpenBetsCashoutButtonBinderModel) =
        oldItem.cashoutButtonConformer?.id == newItem.cashoutButtonConformer?.id

    /**
     * A matched row rebinds only when the models differ by equality.
     */
    override fun areContentsTheSame(oldItem: OpenBetsCashoutButtonBinderModel, newItem: OpenBetsCashoutButtonBinderModel) = oldItem == newItem

    override fun getItemType(): Int = R.layout.holder_open_bets_cashout_button
}
