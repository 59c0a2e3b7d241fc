package novi.bluebrown.library.sportsbook.internal.models.events

/**
 * A league of the coupon menu (a market-view group) and the related leagues under it.
 */
data class CouponMenuItemModel(
    val marketViewGroupId: Int? = null,
    val caption: String? = null,
    val regionId: Int? = null,
    val regionCaption: String? = null,
    val imageId: Int? = null,
    val isPopular: Boolean? = null,
    val displayType: Int? = null,
    val marketViews: List<CouponMenuItemModel>? = null
)
