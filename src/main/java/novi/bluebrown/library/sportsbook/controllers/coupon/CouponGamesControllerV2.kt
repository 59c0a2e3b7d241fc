package novi.bluebrown.library.sportsbook.controllers.coupon

import novi.bluebrown.library.sportsbook.request.coupon.CouponMarketViewsRequest

/**
 * The events of one coupon market-view group.
 */
class CouponGamesControllerV2 : CouponMarketViewsController() {

    /**
     * Fetches the group now; the request time goes along so no cached copy answers it.
     */
    fun fetchDatWithTimeStamp(marketViewGroupId: Int) {
        request = CouponMarketViewsRequest(
            "marketviews/coupon/$marketViewGroupId",
            mapOf("timestamp" to System.currentTimeMillis().toString())
        )
        fetchData()
    }
}
