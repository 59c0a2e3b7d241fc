package novi.bluebrown.library.sportsbook.request.coupon

import novi.bluebrown.library.ConnectionManagerStorage
import novi.bluebrown.library.NoviRequest

/**
 * The market views of a coupon group, from the sportsbook base URL. No line of the app names
 * these paths; they follow the marketviews prefix of the other sportsbook-URL requests.
 */
class CouponMarketViewsRequest(
    override val path: String,
    override val queryParameter: Map<String, String>?
) : NoviRequest() {
    override val sessionLess: Boolean
        get() = true
    override val baseUrl: String
        get() = ConnectionManagerStorage.shared.baseSBUrl
}
