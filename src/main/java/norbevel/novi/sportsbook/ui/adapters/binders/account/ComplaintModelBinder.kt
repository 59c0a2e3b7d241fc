/*
 * Plugs complaint models into the list adapter framework. It creates a view holder from an
 * inflated binding, hands binding over to that holder, and reports the layout id as the item type.
 * For diffing, two complaints count as the same row when their dates match, and as unchanged only
 * when the whole models are equal.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderComplaintBinding
import norbevel.novi.sportsbook.models.account.ComplaintModel

class ComplaintModelBinder(
    val clickAction:(ComplaintModel) -> Unit
) : BaseItemViewBinder<ComplaintModel, ComplaintModelViewBinderViewHolder>(ComplaintModel::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = HolderComplaintBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder this binder creates shares the one click action passed to the constructor.
        return ComplaintModelViewBinderViewHolder(binding, clickAction)
    }

    override fun bindViewHolder(model: ComplaintModel, viewHolder: ComplaintModelViewBinderViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Date is the only identity key, so two complaints with the same date count as one row, and so
     * do two with null dates.
     */
    override fun areItemsTheSame(oldItem: ComplaintModel, newItem: ComplaintModel): Boolean
        = oldItem.date == newItem.date

    /**
     * Contents compare by model equality, so a row matched by date is rebound when its other fields
     * change.
     */
    override fun areContentsTheSame(oldItem: ComplaintModel, newItem: ComplaintModel): Boolean
        = oldItem == newItem

    /**
     * The layout resource id doubles as the view type, which keeps it distinct from other layouts'
     * binders.
     */
    override fun getItemType(): Int = R.layout.holder_complaint
}
