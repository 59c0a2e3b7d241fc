package norbevel.novi.sportsbook.models.casino.models

import novi.bluebrown.library.sportsbook.SportsUtils
import novi.bluebrown.library.sportsbook.response.models.BannerActionsValues

/** The banner of a THEME category: background, main card and icon images, and its title. */
data class ThemeLayoutImage(
    val backgroundImgUrl: String?,
    val cardImgUrlMain: String?,
    val cardImgUrlIcon: String?,
    val themeTitle: String?,
    val bannerActionsValues: BannerActionsValues? = null,
) {
    val imageLayoutBg get() = SportsUtils.getImageUrl(backgroundImgUrl ?: "")
    val imageLayoutMain get() = SportsUtils.getImageUrl(cardImgUrlMain ?: "")
    val imageLayoutIcon get() = SportsUtils.getImageUrl(cardImgUrlIcon ?: "")
    val themeLayoutCaption get() = themeTitle
}
