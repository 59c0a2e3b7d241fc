package norbevel.novi.sportsbook.ui.views

import norbevel.novi.sportsbook.models.coupon.CouponExtraInfoBetView
import novi.bluebrown.library.sportsbook.internal.models.BetItem

/** The odd of a special competition market, with its text colour for its boost state. */
class SpecialViewEnhancedOddViewModel(
    override val betItem: BetItem?,
    val couponExtraInfoBetView: CouponExtraInfoBetView,
    val oddViewTextColor: Int
) : OddViewModel
