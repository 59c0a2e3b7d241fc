package novi.bluebrown.library.sportsbook.response

/**
 * Banner action types that open a sportsbook tab; value is the type as the web page sends it.
 */
enum class BannerItemType(val value: String) {
    prelive("prelive"),
    live("live")
}
