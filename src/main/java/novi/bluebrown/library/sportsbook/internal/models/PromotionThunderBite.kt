package novi.bluebrown.library.sportsbook.internal.models

/**
 * A ThunderBite promotion game; url is the page the web view opens in its iframe.
 */
data class PromotionThunderBite(
    val url: String?
)
