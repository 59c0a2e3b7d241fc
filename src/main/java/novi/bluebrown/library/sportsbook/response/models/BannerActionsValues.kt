package novi.bluebrown.library.sportsbook.response.models

/**
 * What a banner or web page asks the app to open: an action type and, for some, a url.
 */
data class BannerActionsValues(
    val type: String?,
    val url: String?
)
