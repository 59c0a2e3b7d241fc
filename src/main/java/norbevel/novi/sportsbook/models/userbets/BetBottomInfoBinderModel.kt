/*
 * Carries a bet's issue date, placement time and ID, and picks the text color resource according
 * to whether the bet is live.
 */
package norbevel.novi.sportsbook.models.userbets

import androidx.annotation.ColorRes
import norbevel.novi.sportsbook.R

data class BetBottomInfoBinderModel(
    val dateIssued: String,
    val placementUnixDate: Long?,
    val idIssued: String?,
    val isLive: Boolean = false
) {
    @ColorRes
    fun getTextColor() = if (isLive) R.color.whiteWith50Alpha else R.color.colorBlackOpacity80
}
