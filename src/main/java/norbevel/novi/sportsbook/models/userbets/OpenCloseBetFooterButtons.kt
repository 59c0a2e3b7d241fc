package norbevel.novi.sportsbook.models.userbets

import norbevel.novi.sportsbook.R

/**
 * Footer buttons of a ticket on the my-bets (open and closed bets) page: light buttons, dark text.
 */
open class OpenCloseBetFooterButtons : BetFooterButtonsConformer {
    override val onlyShareBackground = R.drawable.shape_footer_button_rounded
    override val onlyRebetBackground = R.drawable.shape_footer_button_rounded
    override val shareWithRebetBackground = R.drawable.shape_footer_button_right
    override val rebetWithShareBackground = R.drawable.shape_footer_button_left
    override val shareBackgroundColor = R.color.colorWhite
    override val shareTextColor = R.color.colorPetrolDark
    override val rebetBackgroundColor = R.color.colorWhite
    override val rebetTextColor = R.color.colorPetrolDark
    override val notificationBackgroundColor = R.color.colorWhite
    override val notificationIcon = R.drawable.ic_bet_notification
    override val notificationIconActive = R.drawable.ic_bet_notification_active
    override val partialCashoutBackgroundColor = R.color.colorWhite
    override val partialCashoutIcon = R.drawable.ic_partial_cashout
    override val partialCashoutIconActive = R.drawable.ic_partial_cashout_active
}
