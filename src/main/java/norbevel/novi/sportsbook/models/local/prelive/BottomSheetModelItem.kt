package norbevel.novi.sportsbook.models.local.prelive

import norbevel.novi.sportsbook.models.coupon.CouponMarketViews

/** A tab of the coupon in the tabs sheet, and whether it is the one open. */
data class BottomSheetModelItem(val couponSubItemData: CouponMarketViews, val isSelectedInDropdown: Boolean)
