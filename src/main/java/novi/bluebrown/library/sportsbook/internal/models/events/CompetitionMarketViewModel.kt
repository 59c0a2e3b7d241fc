package novi.bluebrown.library.sportsbook.internal.models.events

import novi.bluebrown.library.sportsbook.internal.models.BetItem

/**
 * A market view of type COMPETITION: the outright markets of a competition (winner, group
 * winner, top scorer...).
 */
class CompetitionMarketViewModel(
    val viewCaption: String? = null,
    val betViews: List<CompetitionBetViewModel?>? = null
) : MarketView()

class CompetitionBetViewModel(
    val marketId: Int? = null,
    val marketSysname: String? = null,
    val betItems: List<BetItem>? = null
)
