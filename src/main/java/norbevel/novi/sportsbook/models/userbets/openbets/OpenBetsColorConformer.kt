/*
 * Each state returns a background drawable paired with a text colour; EventOpenBetsColorConformer
 * reuses the first three states and replaces only the normal one.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.R

/**
 * Cash-out button colours on the open bets page.
 */
object OpenBetsColorConformer : CashoutButtonColorConformer {
    override fun erroState() = R.drawable.shape_cashout_button_error to R.color.colorWhite
    override fun confirmationCashOut() = R.drawable.shape_cashout_button_done to R.color.colorWhite
    override fun confirmationState() = R.drawable.shape_cashout_button_confirmation to R.color.colorWhite
    /**
     * The only state with dark text.
     */
    override fun normalState() = R.drawable.shape_cashout_button_normal to R.color.colorPrimaryDark
}
