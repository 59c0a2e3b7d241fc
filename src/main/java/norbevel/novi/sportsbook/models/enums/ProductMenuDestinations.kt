package norbevel.novi.sportsbook.models.enums

/** Where a product menu row leads: the live chat, the support page or a web page. */
enum class ProductMenuDestinations {
    LiveChat,
    Support,
    WebViewAction
}
