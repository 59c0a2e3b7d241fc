package novi.bluebrown.library.sportsbook.controllers.coupon

import com.google.gson.JsonElement
import novi.bluebrown.library.ResultController

/**
 * Sends a coupon market-views request and emits the reply as a Gson tree; the app sorts its
 * elements by marketViewType itself.
 */
abstract class CouponMarketViewsController :
    ResultController<JsonElement>({ reply, request -> deserialize<JsonElement>(reply, request) })
