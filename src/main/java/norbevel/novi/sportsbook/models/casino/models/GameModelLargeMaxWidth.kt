package norbevel.novi.sportsbook.models.casino.models

import novi.bluebrown.library.sportsbook.SportsUtils

/**
 * The full-width provider-of-the-week card: the provider's background and logo over one of its
 * games. [exclusiveTitle] is the exclusive tag's text, null when the game is not exclusive.
 */
data class GameModelLargeMaxWidth(
    override val sysname: String?,
    override val caption: String?,
    override val imageUrl: String?,
    val providerImage: String?,
    val backgroundImage: String?,
    val isFavourite: Boolean,
    val exclusiveTitle: String?,
    val fullData: Boolean,
) : CasinoGameModel() {
    val bgImage get() = SportsUtils.getImageUrl(backgroundImage ?: "")
    val providerLogo get() = SportsUtils.getImageUrl(providerImage ?: "")
    val gameImage get() = SportsUtils.getImageUrl(imageUrl ?: "")

    fun isInFavourites() = isFavourite
    fun exclusiveContainerVisibility() = exclusiveTitle != null
    fun exclusiveTextTagVisibility() = !exclusiveTitle.isNullOrEmpty()
    fun isFullData() = fullData
}
