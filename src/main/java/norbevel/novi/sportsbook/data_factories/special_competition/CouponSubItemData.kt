package norbevel.novi.sportsbook.data_factories.special_competition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One sub item of a special coupon's tab, as the tab's arguments carry it. */
@Parcelize
data class CouponSubItemData(
    val subItemMarketViewGroupSysName: String?,
    val subItemMarketViewGroupId: Int?,
    val subItemMarketCaption: String?
) : Parcelable
