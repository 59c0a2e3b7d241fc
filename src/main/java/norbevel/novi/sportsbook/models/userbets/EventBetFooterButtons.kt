package norbevel.novi.sportsbook.models.userbets

import norbevel.novi.sportsbook.R

/**
 * The footer buttons of a bet on the live-event page (its open bets): the open and closed bets
 * pages' shapes and icons on the event page's petrol background.
 */
class EventBetFooterButtons : BetFooterButtonsConformer by OpenCloseBetFooterButtons() {
    override val shareBackgroundColor: Int = R.color.colorPetrolDark
    override val rebetBackgroundColor: Int = R.color.colorPetrolDark
    override val notificationBackgroundColor: Int = R.color.colorPetrolDark
    override val partialCashoutBackgroundColor: Int = R.color.colorPetrolDark
}
