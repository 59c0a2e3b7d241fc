package norbevel.novi.sportsbook.models.userbets

import norbevel.novi.sportsbook.R

/**
 * Footer buttons of a ticket on the live-event page (its open bets): dark buttons, light text.
 */
class EventBetFooterButtons : BetFooterButtonsConformer {
    override val onlyShareBackground = R.drawable.shape_footer_button_rounded
    override val onlyRebetBackground = R.drawable.shape_footer_button_rounded
    override val shareWithRebetBackground = R.drawable.shape_footer_button_right
    override val rebetWithShareBackground = R.drawable.shape_footer_button_left
    override val shareBackgroundColor = R.color.colorPrimaryGreyDark
    override val shareTextColor = R.color.colorWhite
    override val rebetBackgroundColor = R.color.colorPrimaryGreyDark
    override val rebetTextColor = R.color.colorWhite
    override val notificationBackgroundColor = R.color.colorPrimaryGreyDark
    override val notificationIcon = R.drawable.ic_bet_notification
    override val notificationIconActive = R.drawable.ic_bet_notification_active
    override val partialCashoutBackgroundColor = R.color.colorPrimaryGreyDark
    override val partialCashoutIcon = R.drawable.ic_partial_cashout
    override val partialCashoutIconActive = R.drawable.ic_partial_cashout_active
}
