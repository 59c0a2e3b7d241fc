package norbevel.novi.sportsbook.models.enums

/**
 * The web pages the web view screen opens by name (its WEB_ACTION extra) rather than by URL.
 */
enum class WebViewActionName(val action: String) {
    NOVIBOARD("noviboard"), GIFTWHEEL("giftwheel")
}
