package norbevel.novi.sportsbook.models.coupon

import novi.bluebrown.library.sportsbook.internal.models.events.MarketView

/**
 * One tab of a special coupon, or one part of an enriched tab: its market-view group, its parts
 * (an enriched tab's top events, popular bets...) and the market views of a part.
 */
data class CouponMarketViews(
    val marketViewGroupId: Int? = null,
    val marketViewGroupSysname: String? = null,
    val caption: String? = null,
    val displayType: Int? = null,
    val subItems: List<CouponMarketViews>? = null,
    val marketViews: List<MarketView>? = null
)
