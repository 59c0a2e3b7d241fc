package novi.bluebrown.library.sportsbook.internal.models.events

/**
 * The market views of the pre-live home page's blocks: headlines, promotions (zero odds), the
 * top-bets highlights and the live events in play.
 */
class HeadlinesMarketViewModel : MarketView()

class PromotionsMarketViewModel : MarketView()

class HighlightsMarketViewModel : MarketView()

class LiveEventsInPlayMarketViewModel(
    val betViews: List<LiveEventsInPlayBetViewModel> = listOf()
) : MarketView()

/**
 * A sport's bet view of the live events, by competition.
 */
class LiveEventsInPlayBetViewModel(
    val competitions: List<LiveEventsInPlayCompetitionModel?>? = null
)

class LiveEventsInPlayCompetitionModel(
    val regionImageId: Int = 0,
    val events: List<LiveEventsInPlayEventModel>? = null
)

class LiveEventsInPlayEventModel
