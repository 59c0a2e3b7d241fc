/*
 * Holds the bingo offers, each with texts, background styling and action buttons.
 */
package novi.bluebrown.library.casino.response

import novi.bluebrown.library.models.BannerActionButtons

/**
 * The bingo offers; backgroundColor is a colour string such as "#303540".
 */
data class BingoOffersResponse(val offers: List<BingoOffer>? = null) {
    /**
     * The background opacity and background image may each be null, apart from the colour.
     */
    data class BingoOffer(
        val title: String? = null,
        val subtitle: String? = null,
        val backgroundColor: String? = null,
        val backgroundOpacity: Double? = null,
        val backgroundImageUrl: String? = null,
        val actionButtons: BannerActionButtons? = null
    )
}
