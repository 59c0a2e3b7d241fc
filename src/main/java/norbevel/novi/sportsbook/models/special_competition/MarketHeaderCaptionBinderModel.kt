package norbevel.novi.sportsbook.models.special_competition

/** A section header of the enriched coupon: its caption, or a string resource when it has none. */
data class MarketHeaderCaptionBinderModel(val caption: String?, val titleRes: Int? = null)

/** The carousel of the coupon's top matches. */
data class TopMatchesCarouselBinderModel(val matches: List<Any>)
