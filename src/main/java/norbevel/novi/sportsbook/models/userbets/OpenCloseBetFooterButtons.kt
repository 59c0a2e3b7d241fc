/*
 * Supplies fixed drawable and colour resources for the footer buttons through
 * BetFooterButtonsConformer; EventBetFooterButtons delegates to an instance of it and overrides
 * only the four background colours, so the shapes, text colours and icons set here also show on
 * the live-event page.
 */
package norbevel.novi.sportsbook.models.userbets

import norbevel.novi.sportsbook.R

/**
 * The footer buttons of a bet on the open and closed bets pages.
 */
class OpenCloseBetFooterButtons : BetFooterButtonsConformer {
    /**
     * The four shapes cover share alone, rebet alone, and each of the two when both buttons show
     * side by side.
     */
    override val onlyShareBackground: Int = R.drawable.shape_footer_only_share
    override val onlyRebetBackground: Int = R.drawable.shape_footer_only_rebet
    override val shareWithRebetBackground: Int = R.drawable.shape_footer_share_with_rebet
    override val rebetWithShareBackground: Int = R.drawable.shape_footer_rebet_with_share
    override val shareBackgroundColor: Int = R.color.colorPrimaryGreyDark
    override val shareTextColor: Int = R.color.colorWhite
    override val rebetBackgroundColor: Int = R.color.colorPrimaryGreyDark
    override val rebetTextColor: Int = R.color.colorWhite
    override val notificationBackgroundColor: Int = R.color.colorPrimaryGreyDark
    override val notificationIcon: Int = R.drawable.ic_bet_notification
    override val notificationIconActive: Int = R.drawable.ic_bet_notification_active
    override val partialCashoutBackgroundColor: Int = R.color.colorPrimaryGreyDark
    override val partialCashoutIcon: Int = R.drawable.ic_partial_cashout
    override val partialCashoutIconActive: Int = R.drawable.ic_partial_cashout_active
}
