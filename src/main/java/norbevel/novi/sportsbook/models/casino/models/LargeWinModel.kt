/*
 * Holds one large casino win for display. Its computed getters turn the stored image paths into
 * full URLs through SportsUtils, and pass an empty string when a path is null.
 */
package norbevel.novi.sportsbook.models.casino.models

import norbevel.novi.sportsbook.utils.extensions.currencyFormatted

import novi.bluebrown.library.sportsbook.SportsUtils

data class LargeWinModel(
    override val sysname: String?,
    override val caption: String?,
    override val imageUrl: String?,
    val providerImage: String?,
    val username: String?,
    val winAmount: Double?,
    val winDate: String? = null,
    val videoUrl: String? = null,
    val videoUrlChannel: String? = null,
) : CasinoGameModel() {
    val gameImage get() = SportsUtils.getImageUrl(imageUrl ?: "")
    val providerLogo get() = SportsUtils.getImageUrl(providerImage ?: "")

    /**
     * Java callers see this getter as getWinAmount_2, and a null winAmount yields null.
     */
    @get:JvmName("getWinAmount_2")
    val formattedWinAmount get() = winAmount?.currencyFormatted()
}
