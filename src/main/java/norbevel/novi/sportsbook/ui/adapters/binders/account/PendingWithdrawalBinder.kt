/*
 * Draws a pending withdrawal row from a PendingWithdrawalItem. The holder inflates its own layout
 * and, on each bind, fills in the method, the currency-formatted amount and the date. The binder
 * tells the list differ how to match and compare rows.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.account

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.PendingWithdrawalItem
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted

/** A pending withdrawal's row: its method, amount and request date. */
class PendingWithdrawalBinder :
    BaseItemViewBinder<PendingWithdrawalItem, PendingWithdrawalBinder.ViewHolder>(PendingWithdrawalItem::class.java) {

    class ViewHolder(parent: ViewGroup) : BaseItemViewHolder<PendingWithdrawalItem>(
        LayoutInflater.from(parent.context).inflate(R.layout.holder_pending_withdrawal, parent, false)
    ) {
        /**
         * Views are looked up by id on every bind rather than cached, so each rebind costs three
         * findViewById calls.
         */
        override fun bind(data: PendingWithdrawalItem) {
            itemView.findViewById<TextView>(R.id.withdrawalMethod).text = data.method
            itemView.findViewById<TextView>(R.id.withdrawalAmount).text = data.amount.currencyFormatted()
            itemView.findViewById<TextView>(R.id.withdrawalDate).text = data.dateString
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent)

    override fun bindViewHolder(model: PendingWithdrawalItem, viewHolder: ViewHolder) = viewHolder.bind(model)

    /**
     * Rows are matched by id, so a withdrawal whose amount or date changes keeps its row.
     * compareContent then decides whether that row must be rebound.
     */
    override fun areItemsTheSame(oldItem: PendingWithdrawalItem, newItem: PendingWithdrawalItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PendingWithdrawalItem, newItem: PendingWithdrawalItem): Boolean = oldItem.compareContent(newItem)

    override fun getItemType(): Int = R.layout.holder_pending_withdrawal
}
