package norbevel.novi.sportsbook.ui.views

/** The tags a market carries that change how its odds are shown. */
enum class MarketTags(val value: String) {
    ZERO_ODDS("ZERO_ODDS"),
    SUPER_PRICE_BOOST("SUPER_PRICE_BOOST"),
    ENHANCED_ODDS("ENHANCED_ODDS")
}
