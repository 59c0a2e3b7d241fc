package novi.bluebrown.library.casino.response

import novi.bluebrown.library.models.BannerActionButtons

/**
 * A casino banner: image, texts, target and its action.
 */
data class BannersDataCasino(
    val imageUrl: String? = null,
    val target: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val actionButtons: BannerActionButtons? = null
)
