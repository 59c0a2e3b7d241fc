/*
 * Fetches coupon statistics for one bet context, which the parent controller deserializes into
 * CouponStatisticsResponse.
 */
package novi.bluebrown.library.sportsbook.controllers.coupon

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.sportsbook.request.coupon.CouponStatisticsRequest
import novi.bluebrown.library.sportsbook.response.CouponStatisticsResponse

/**
 * The stages of a special competition; call initRequest before fetchData.
 */
class CouponStatisticsController :
    ResultController<CouponStatisticsResponse>({ reply, request -> deserialize<CouponStatisticsResponse>(reply, request) }) {

    // Replaces any earlier request, so the next fetch uses only the latest bet context id.
    fun initRequest(betContextId: Int) {
        request = CouponStatisticsRequest(betContextId)
    }
}
