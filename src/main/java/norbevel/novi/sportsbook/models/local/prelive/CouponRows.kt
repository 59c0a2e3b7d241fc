package norbevel.novi.sportsbook.models.local.prelive

import norbevel.novi.sportsbook.models.coupon.CouponLeagueModel
import norbevel.novi.sportsbook.models.local.MarketTunerSysnameCaption
import norbevel.novi.sportsbook.ui.views.PreliveOddViewModel
import novi.bluebrown.library.sportsbook.internal.models.BetItem
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionEventsBetViewItemModel
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.MarketCaption

/** The day header above a coupon's events that start on it. */
data class CouponEventDateItem(val time: String?, val isEnrichedSelected: Boolean, val isFirst: Boolean)

/**
 * A league tab of the coupon: its league, whether it is the open tab, checked for removal, shown
 * among several, and whether it has related leagues.
 */
open class CouponTitleModelItemView(
    val data: CouponLeagueModel,
    val isSelected: Boolean,
    val isChecked: Boolean,
    val isMultiple: Boolean,
    val isRelated: Boolean
) {
    val marketViewGroupId: Int? get() = data.marketViewGroupId

    /** The tab is the open one. */
    val isStateSelected: Boolean get() = isSelected
}

class CouponTitleModelItem(data: CouponLeagueModel, isSelected: Boolean, isChecked: Boolean, isMultiple: Boolean, isRelated: Boolean) :
    CouponTitleModelItemView(data, isSelected, isChecked, isMultiple, isRelated)

/** A league tab of a league with its own special view. */
class CouponTitleModelSpecial(data: CouponLeagueModel, isSelected: Boolean, isChecked: Boolean, isMultiple: Boolean, isRelated: Boolean) :
    CouponTitleModelItemView(data, isSelected, isChecked, isMultiple, isRelated)

/** The header of a competition's markets that collapses or expands them all. */
data class GroupedExpandCollapseBinderModel(
    val marketViewId: Int?,
    val marketIds: MutableSet<Int?>?,
    val isCollapsed: Boolean,
    val caption: String
)

/** The market tuner row of a bet view: its captions, and whether markets are tuned for it. */
data class MarketTunerModelDisplay(
    val titleRes: Int,
    val betViewKey: String?,
    val marketCaptions: List<MarketCaption>?,
    val isExpanded: Boolean,
    val hasTunedMarkets: Boolean
)

/** A single event of the coupon. */
data class PreLiveEventModelItem(val marketView: CouponMarketViewModel, val isSpecialLeague: Boolean = false)

/**
 * A match of the coupon with its odds (each bet item through [oddTransformation]), the markets
 * tuned for its bet view and its tooltip lines.
 */
class PreLiveMatchModelItem(
    val event: CompetitionEventsBetViewItemModel?,
    oddTransformation: (BetItem) -> PreliveOddViewModel,
    val tunedMarkets: Set<MarketTunerSysnameCaption>?,
    val showOdds: Boolean
) {
    val eventBetContextId: Int? = event?.eventBetContextId
    val odds: List<PreliveOddViewModel> =
        event?.markets.orEmpty().flatMap { it.betItems.orEmpty() }.map(oddTransformation)
    var tooltipText: List<String>? = null
}
