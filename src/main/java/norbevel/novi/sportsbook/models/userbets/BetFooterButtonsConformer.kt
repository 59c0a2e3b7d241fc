package norbevel.novi.sportsbook.models.userbets

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * The look of an open bet's footer buttons (share, rebet, notification, partial cash-out) on the
 * page that shows it.
 */
interface BetFooterButtonsConformer {
    @get:DrawableRes val onlyShareBackground: Int
    @get:DrawableRes val onlyRebetBackground: Int
    @get:DrawableRes val shareWithRebetBackground: Int
    @get:DrawableRes val rebetWithShareBackground: Int
    @get:ColorRes val shareBackgroundColor: Int
    @get:ColorRes val shareTextColor: Int
    @get:ColorRes val rebetBackgroundColor: Int
    @get:ColorRes val rebetTextColor: Int
    @get:ColorRes val notificationBackgroundColor: Int
    @get:DrawableRes val notificationIcon: Int
    @get:DrawableRes val notificationIconActive: Int
    @get:ColorRes val partialCashoutBackgroundColor: Int
    @get:DrawableRes val partialCashoutIcon: Int
    @get:DrawableRes val partialCashoutIconActive: Int
}
