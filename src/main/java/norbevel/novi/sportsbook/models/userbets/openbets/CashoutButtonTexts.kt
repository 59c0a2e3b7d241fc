package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.ui.binders.userbets.openbets.CashoutButtonViewType
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate

/**
 * The value of the first pair whose condition holds for the input; when none holds, the value of
 * the last pair (the fallback).
 */
fun <R, P> ifElse(pairs: Array<Pair<(P) -> Boolean, (P) -> R>>): (P) -> R = { input ->
    (pairs.firstOrNull { it.first(input) } ?: pairs.last()).second(input)
}

/** A condition that is this value, whatever its input. */
fun Boolean.mySelf(): (Unit) -> Boolean = { this }

/** A condition that is the opposite of this value, whatever its input. */
fun Boolean.myOpposite(): (Unit) -> Boolean = { !this }

/** Cash-out not available. */
fun cashoutTextOption1(getStringDelegate: GetStringDelegate): (Unit) -> CharSequence =
    { getStringDelegate.getString(R.string.cashout_unavailable) }

/** The last cash-out request failed. */
fun cashoutTextOption2(getStringDelegate: GetStringDelegate): (Unit) -> CharSequence =
    { getStringDelegate.getString(R.string.cashout_try_again) }

/** The bet is cashed out. */
fun cashoutTextOption3(getStringDelegate: GetStringDelegate): (Unit) -> CharSequence =
    { getStringDelegate.getString(R.string.cashout_done) }

/** The second tap confirms the cash-out. */
fun cashoutTextOption4(getStringDelegate: GetStringDelegate): (Unit) -> CharSequence =
    { getStringDelegate.getString(R.string.cashout_confirm) }

/** The caption of an available cash-out (the amount shows beside it), shorter when collapsed. */
fun cashoutReturnsText(getStringDelegate: GetStringDelegate, cashoutViewType: CashoutButtonViewType): (Unit) -> CharSequence =
    {
        getStringDelegate.getString(
            if (cashoutViewType == CashoutButtonViewType.EXPANDED) R.string.cashout_expanded else R.string.cashout_collapsed
        )
    }
