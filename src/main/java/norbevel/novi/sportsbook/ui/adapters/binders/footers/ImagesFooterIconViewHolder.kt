/*
 * Shows one footer icon loaded as an SVG and, when tapped, opens its link in whatever app handles
 * an ACTION_VIEW intent for that URI.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.footers

import android.content.Intent
import android.net.Uri
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.HolderImagesIconFooterBinding
import norbevel.novi.sportsbook.models.footers.ImagesFooterIconViewModel
import norbevel.novi.sportsbook.utils.extensions.loadSvg
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener

class ImagesFooterIconViewHolder(private val binding : HolderImagesIconFooterBinding)
    : BaseItemViewHolder<ImagesFooterIconViewModel>(
    binding.root) {

    override fun bind(data: ImagesFooterIconViewModel) {
        with(binding) {
            // When imageLogo is null nothing is loaded and the view is cleared.
            if (data.imageLogo != null) imageLogo.loadSvg(data.imageLogo) else imageLogo.setImageDrawable(null)
            // The listener is replaced on every bind, so a recycled holder opens the link of the
            // item it last showed.
            imageLogo.setSafeOnClickListener {
                openLink(data.link)
            }
        }
    }

    private fun openLink(url: String?) {
        // A null link makes the tap do nothing, and a link no installed app can view is also
        // ignored.
        if (url != null) {
            val context = binding.root.context
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Only start when some app can handle the link
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }
}
