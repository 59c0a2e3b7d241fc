/*
 * Binds the event footer row by making its text view link-clickable and filling it through
 * addFooterText; nothing from the bound model is read.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.liveEventBinders

import android.text.method.LinkMovementMethod
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.HolderV2FooterBinding
import norbevel.novi.sportsbook.models.EventFooterViewModel
import norbevel.novi.sportsbook.utils.extensions.addFooterText

class LiveEventFooterViewHolder(
    private val binding: HolderV2FooterBinding
) :BaseItemViewHolder<EventFooterViewModel>(binding.root) {

    override fun bind(data: EventFooterViewModel) {
        binding.footerText.apply {
            linksClickable = true
            // LinkMovementMethod is what routes taps on link spans in the text to their click
            // handlers; linksClickable alone does not.
            movementMethod = LinkMovementMethod.getInstance()
            addFooterText()
        }
    }
}
