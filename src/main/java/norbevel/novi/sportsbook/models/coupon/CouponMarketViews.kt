package norbevel.novi.sportsbook.models.coupon

/**
 * One tab of a special coupon: its market-view group and the leagues it holds.
 */
data class CouponMarketViews(
    val marketViewGroupId: Int? = null,
    val marketViewGroupSysname: String? = null,
    val caption: String? = null,
    val displayType: Int? = null,
    val subItems: List<CouponLeagueModel>? = null
)
