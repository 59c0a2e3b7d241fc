package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.HolderEventAcumulatorUserBetsBinding
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorViewModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/**
 * The accumulator header of an open bet: its type and number of selections, stake and returns; a
 * tap expands or collapses its selections, the pin pins it to the top.
 */
class EventOpenBetsAccumulatorViewHolder(
    private val binding: HolderEventAcumulatorUserBetsBinding,
    private val expandTapped: ((EventAccumulatorBinderModel) -> Unit)?,
    private val pinClick: ((String) -> Unit)?,
    private val eventAccumulatorViewModel: EventAccumulatorViewModel
) : BaseItemViewHolder<EventAccumulatorBinderModel>(binding.root) {

    override fun bind(data: EventAccumulatorBinderModel) {
        binding.typeCaption.text = eventAccumulatorViewModel.title(data)
        binding.price.text = data.price
        binding.returns.text = eventAccumulatorViewModel.returns(data)
        data.expandStateIcon?.let(binding.expandIcon::setImageResource)
        binding.pinButton.isSelected = data.isPinned
        binding.root.setSafeOnClickListener { expandTapped?.invoke(data) }
        binding.pinButton.setSafeOnClickListener { data.id?.let { pinClick?.invoke(it) } }
    }
}
