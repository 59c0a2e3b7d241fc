package norbevel.novi.sportsbook.models.userbets.openbets

/**
 * The cash-out button's background and text colour (as a pair of resources) in each state, on
 * the page that shows it.
 */
interface CashoutButtonColorConformer {
    fun erroState(): Pair<Int, Int>
    fun confirmationCashOut(): Pair<Int, Int>
    fun confirmationState(): Pair<Int, Int>
    fun normalState(): Pair<Int, Int>
}
