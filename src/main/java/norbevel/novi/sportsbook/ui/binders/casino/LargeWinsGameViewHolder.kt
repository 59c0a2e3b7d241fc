/*
 * Fills one large-win card from a LargeWinModel and sends a tap on the whole card to the callback
 * supplied by LargeWinsGameBinder.
 */
package norbevel.novi.sportsbook.ui.binders.casino

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.databinding.CasinoGameLargeWinsHolderBinding
import norbevel.novi.sportsbook.models.casino.models.GameDemoBottomSheetModel
import norbevel.novi.sportsbook.models.casino.models.LargeWinModel
import norbevel.novi.sportsbook.utils.extensions.loadSvg
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.toggleView

class LargeWinsGameViewHolder(val binding: CasinoGameLargeWinsHolderBinding,
                              private val onGameClick: (GameDemoBottomSheetModel) -> Unit)
    : BaseItemViewHolder<LargeWinModel>(binding.root) {

    override fun bind(data: LargeWinModel) = with(binding) {
        gameImage.loadSvg(data.gameImage)
        gameTitle.setText(data.caption)
        playerName.setText(data.username)
        winAmount.setText(data.formattedWinAmount)
        providerLogo.loadSvg(data.providerLogo)
        // The video marker is switched on only when videoUrl holds text; null and empty both
        // switch it off.
        videoImage.toggleView(!data.videoUrl.isNullOrEmpty())
        // The listener is set again on each bind, so a recycled card passes its current model's
        // demo data rather than a previous model's.
        root.setSafeOnClickListener { onGameClick(data.gameDemoBottomSheetData) }
    }
}
