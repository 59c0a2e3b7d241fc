package novi.bluebrown.library.sportsbook.request.coupon

import novi.bluebrown.library.ConnectionManagerStorage
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.SportBookStorage

/**
 * The statistics (stages) of a special competition, from the sportsbook base URL. No line of the
 * app names this path; it sits beside the teams statistics of TeamStatisticsForTeamsRequest.
 */
class CouponStatisticsRequest(betContextId: Int) : NoviRequest() {
    override val path: String =
        "marketviews/statistics/${SportBookStorage.configuration?.content?.contentGroups?.sportsContentGroupId}/$betContextId"
    override val sessionLess: Boolean
        get() = true
    override val baseUrl: String
        get() = ConnectionManagerStorage.shared.baseSBUrl
}
