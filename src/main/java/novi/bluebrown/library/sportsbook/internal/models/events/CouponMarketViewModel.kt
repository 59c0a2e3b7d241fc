package novi.bluebrown.library.sportsbook.internal.models.events

import novi.bluebrown.library.sportsbook.internal.models.EventsMarketOddsModel

/**
 * A coupon market view of type EVENT or COMPETITION_EVENTS: its bet views (each with the captions
 * of its markets and its events) and where it sits (sport, region, league).
 */
class CouponMarketViewModel(
    val viewCaption: String? = null,
    val betViews: List<CouponBetViewModel?>? = null,
    val pathLocations: List<PathLocation?>? = null
) : MarketView()

class CouponBetViewModel(
    val betViewKey: String? = null,
    val marketCaptions: List<MarketCaption>? = null,
    val items: List<CompetitionEventsBetViewItemModel>? = null
)

data class MarketCaption(
    val betTypeSysname: String? = null,
    val marketCaption: String? = null
)

data class PathLocation(
    val caption: String? = null
)

/**
 * One event of a bet view, with its markets.
 */
class CompetitionEventsBetViewItemModel(
    val eventBetContextId: Int? = null,
    val startDate: String? = null,
    val isLive: Boolean? = null,
    val markets: List<EventsMarketOddsModel>? = null
)
