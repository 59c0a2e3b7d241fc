package norbevel.novi.sportsbook.models.userbets

import norbevel.novi.sportsbook.R

/**
 * Footer buttons of a ticket on the live-event page (its open bets): the my-bets shapes and icons,
 * dark buttons, light text.
 */
class EventBetFooterButtons : OpenCloseBetFooterButtons() {
    override val shareBackgroundColor = R.color.colorPrimaryGreyDark
    override val shareTextColor = R.color.colorWhite
    override val rebetBackgroundColor = R.color.colorPrimaryGreyDark
    override val rebetTextColor = R.color.colorWhite
    override val notificationBackgroundColor = R.color.colorPrimaryGreyDark
    override val partialCashoutBackgroundColor = R.color.colorPrimaryGreyDark
}
