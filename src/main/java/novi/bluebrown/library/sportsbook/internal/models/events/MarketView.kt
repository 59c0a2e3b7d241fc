package novi.bluebrown.library.sportsbook.internal.models.events

/**
 * A market view of the sportsbook (a coupon's events, a competition's markets, a home-page
 * block), read with Gson. compositeId joins its type, id and bet context once calcCompositeId
 * has run, e.g. "COMPETITION-12-3456".
 */
open class MarketView(
    val marketViewId: Int? = null,
    val marketViewType: String? = null,
    val betContextId: Int? = null
) {
    var compositeId: String? = null
        private set

    fun calcCompositeId() {
        compositeId = "$marketViewType-$marketViewId-$betContextId"
    }
}
