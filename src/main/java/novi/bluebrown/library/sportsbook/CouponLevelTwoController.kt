package novi.bluebrown.library.sportsbook

import novi.bluebrown.library.sportsbook.controllers.coupon.CouponMarketViewsController
import novi.bluebrown.library.sportsbook.request.coupon.CouponMarketViewsRequest

/**
 * The second level of a coupon: the given market-view groups (comma separated) under a root
 * market.
 */
class CouponLevelTwoController : CouponMarketViewsController() {

    fun initRequest(rootMarketId: Int, marketViewGroupIds: String) {
        request = CouponMarketViewsRequest(
            "marketviews/coupon/$rootMarketId/leveltwo",
            mapOf("marketViewGroupIds" to marketViewGroupIds)
        )
    }
}
