/*
 * Holds one coupon league entry with region data, market views, sub-items and related leagues.
 * Derived display values are recomputed on each read, so a copy with a different isInSelection
 * changes the card color and icon.
 */
package norbevel.novi.sportsbook.models.coupon

import norbevel.novi.sportsbook.R
import novi.bluebrown.library.sportsbook.SportsUtils
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMenuItemModel
import novi.bluebrown.library.sportsbook.internal.models.events.MarketView

data class CouponLeagueModel (
    val marketViewGroupId: Int? = null,
    var caption: String? = null,
    val regionId: Int? = null,
    val regionCaption: String? = null,
    var regionImageId: Int? = null,
    val isInSelection: Boolean = false,
    val isPopular: Boolean? = false,
    var subItems: List<CouponMarketViews>? = null,
    var relatedLeagues: List<CouponMenuItemModel>? = null,
    val marketViewGroupSysName: String? = null,
    val displayType: Int? = null,
    val nbaImageResource: Int? = null,
    val marketViews: List<MarketView>?
) {
    /**
     * Returns a color resource id, not a resolved color; it has no backing field, so it follows
     * isInSelection on every read.
     */
    val cardBackGroundColor: Int
        get() = if (isInSelection) R.color.colorPetrolBrightOpacity else R.color.prelive_top_game

    val imgMultiple: Int
        get() = if (isInSelection) R.drawable.ic_group_prelive_tick else R.drawable.ic_vector_close_league


    /**
     * A null regionImageId is passed to SportsUtils.getImageUrl as 0.
     */
    fun getImageUrl(): String = SportsUtils.getImageUrl(regionImageId ?: 0)

}
