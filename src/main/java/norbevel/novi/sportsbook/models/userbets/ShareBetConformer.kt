package norbevel.novi.sportsbook.models.userbets

/** A row that can be drawn for a shared bet, with or without its prices. */
interface ShareBetConformer {
    fun cloneForShare(showPrices: Boolean): Any
}
