package norbevel.novi.sportsbook.models

/** The tooltip lines of one event (by its bet context id) in a coupon. */
data class TooltipModel(val id: Int?, val infos: Collection<String>?)
