/*
 * Fills one complaint row with its category, description, status text and colour, formatted date,
 * and a handler for the extra link. The status colour and the link's click both depend on status
 * being non-null. Each nullable branch resets its view, so a recycled row keeps nothing from the
 * complaint it showed before.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.account

import androidx.core.content.ContextCompat
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.HolderComplaintBinding
import norbevel.novi.sportsbook.models.account.ComplaintModel
import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.toDateString

class ComplaintModelViewBinderViewHolder(
    val binding: HolderComplaintBinding,
    val clickAction:(ComplaintModel) -> Unit
) : BaseItemViewHolder<ComplaintModel>(binding.root) {
    override fun bind(data: ComplaintModel) {
        binding.category.text = data.category
        binding.desc.text = data.desc
        binding.status.apply {
            // statusDesc is used as a string resource id and resolved through the row's context.
            text = context?.getString(data.statusDesc)
            data.status?.let {
                // status is used as a colour resource id. Without one, the background resource is
                // set to 0, which clears the colour left by an earlier bind.
                setBackgroundColor(ContextCompat.getColor(context, it))
            } ?: setBackgroundResource(0)
        }
        // The date string is parsed in the responseLongWithoutMs form and shown as
        // longDateAndShortTime. A null date, or a null result from the conversion, leaves the text
        // empty.
        binding.timeDate.text =  data.date?.toDateString(
            DateFormatType.responseLongWithoutMs,
            DateFormatType.longDateAndShortTime
        )?:""
        // The link gets a click handler only when a status is present; a recycled row loses the last one's.
        data.status?.let {
            binding.descExtraLink.setSafeOnClickListener {
                clickAction.invoke(data)
            }
        } ?: binding.descExtraLink.setOnClickListener(null)

    }
}
