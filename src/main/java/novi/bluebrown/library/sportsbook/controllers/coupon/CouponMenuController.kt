package novi.bluebrown.library.sportsbook.controllers.coupon

import novi.bluebrown.library.sportsbook.request.coupon.CouponMarketViewsRequest

/**
 * The coupon menu: its leagues (market-view groups), each with its root market and its tabs,
 * emitted as a Gson tree.
 */
class CouponMenuController : CouponMarketViewsController() {

    fun initRequest() {
        request = CouponMarketViewsRequest("marketviews/coupon/menu", null)
    }
}
