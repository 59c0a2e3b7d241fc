package novi.bluebrown.library.sportsbook.controllers.userbets

import com.google.gson.JsonElement
import novi.bluebrown.library.ResultController
import novi.bluebrown.library.sportsbook.request.coupon.CouponMarketViewsRequest

/**
 * The header of an open bet's competition (what the app needs to open the competition's coupon),
 * as a Gson tree; call initRequest before fetchData.
 */
class OpenBetsCompetitionHeaderController :
    ResultController<JsonElement>({ reply, request -> deserialize<JsonElement>(reply, request) }) {

    fun initRequest(betContextId: Int?) {
        request = CouponMarketViewsRequest("marketviews/competition/$betContextId/header", null)
    }
}
