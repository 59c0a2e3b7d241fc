package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.HolderUserOpenBetBuilderUserBetsBinding
import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

/**
 * The bet builder header of an open bet: its type, price and returns; a tap expands or collapses
 * its legs, the pin pins it to the top.
 */
class OpenBetsBetBuilderHeaderViewHolder(
    private val binding: HolderUserOpenBetBuilderUserBetsBinding,
    private val expandTapped: ((EventBetBuilderBinderModel) -> Unit)?,
    private val pinClick: ((nodeId: String) -> Unit)?,
) : BaseItemViewHolder<EventBetBuilderBinderModel>(binding.root) {

    override fun bind(data: EventBetBuilderBinderModel) {
        binding.typeCaption.text = data.typeCaption
        binding.price.text = data.price
        binding.returns.text = data.returns
        data.expandStateIcon?.let(binding.expandIcon::setImageResource)
        binding.pinButton.isSelected = data.isPinned == true
        binding.root.setSafeOnClickListener { expandTapped?.invoke(data) }
        binding.pinButton.setSafeOnClickListener { data.id?.let { pinClick?.invoke(it) } }
    }
}
