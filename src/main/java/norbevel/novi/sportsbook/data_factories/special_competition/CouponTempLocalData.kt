/*
 * Holds one coupon's parsed market views and the extras used for the enriched view, between JSON
 * parsing and list building. convertCouponLocal fills only the two market lists; the other fields
 * keep their defaults unless a caller sets them.
 */
package norbevel.novi.sportsbook.data_factories.special_competition

import norbevel.novi.sportsbook.models.special_competition.TeamsCarouselBinderModel

import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMarketViewModel
import novi.bluebrown.library.sportsbook.response.CouponStatisticsResponse

/**
 * isEnrichedSelected picks the branch in convertEditCoupon, and enrichedSubItemsCaptions is read
 * by key, such as TOP_EVENTS. Each instance gets its own new LinkedHashMap by default.
 */
data class CouponTempLocalData(
    val couponMarketViewModel: List<CouponMarketViewModel>? = null,
    val competitionMarketViewModel: List<CompetitionMarketViewModel>? = null,
    val enrichedEnhancedOddsViewModel: List<CompetitionMarketViewModel>? = null,
    val competitionTeamsMarketViewModel: List<CompetitionMarketViewModel>? = null,
    val isEnrichedSelected: Boolean = false,
    val statisticsViewModel: CouponStatisticsResponse? = null,
    val enrichedSubItemsCaptions: MutableMap<String, String> = LinkedHashMap(),
    val teamsPlain: TeamsCarouselBinderModel? = null
)
