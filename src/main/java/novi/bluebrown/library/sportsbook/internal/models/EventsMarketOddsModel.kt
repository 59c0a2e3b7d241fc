package novi.bluebrown.library.sportsbook.internal.models

/**
 * One market of an event (its bet type) with its selections.
 */
class EventsMarketOddsModel(
    val betTypeSysname: String? = null,
    val betItems: List<BetItem>? = null
)
