package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.R

/**
 * Cash-out button colours on an event's open bets tab, whose normal button sits on the dark page.
 */
object EventOpenBetsColorConformer : CashoutButtonColorConformer {
    override fun erroState() = OpenBetsColorConformer.erroState()
    override fun confirmationCashOut() = OpenBetsColorConformer.confirmationCashOut()
    override fun confirmationState() = OpenBetsColorConformer.confirmationState()
    override fun normalState() = R.drawable.shape_cashout_button_normal_event to R.color.colorWhite
}
