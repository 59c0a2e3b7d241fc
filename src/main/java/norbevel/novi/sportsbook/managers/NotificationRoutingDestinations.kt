package norbevel.novi.sportsbook.managers

/** The screens a push notification opens, by the name its "destination" extra carries. */
enum class NotificationRoutingDestinations {
    live, prelive, dailycoupon, virtuals, novileague, betradio, web, noviboard, giftwheel, casino,
    poker, novibrackets, sportloyalty, casinoLoyalty
}
