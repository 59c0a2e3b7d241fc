package novi.bluebrown.library.models

/**
 * What tapping a banner does: a native target, a bonus type or provider, or a link.
 */
data class BannerActionButtons(
    val native: String? = null,
    val bonusType: String? = null,
    val provider: String? = null,
    val actionLink: String? = null
)
