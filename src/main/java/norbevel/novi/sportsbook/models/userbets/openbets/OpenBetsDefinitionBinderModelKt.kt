/*
 * Extension helpers that read an open bet item's result and classify an old/new odds pair.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetItemDetail

private fun OpenBetItemDetail.getOpenBetBetResult(): BetResult {
    return result
}

fun Pair<Double?, Double?>.getCurrentOddState(): CurrentOddState {
    val (old, new) = this
    // A null on either side counts as 0.0, so (2.5, 1.8) gives POSITIVE, (null, 0.0) gives EQUAL,
    // and any NaN gives NEGATIVE.
    return if ((old ?: 0.0) > (new ?: 0.0)) {
        CurrentOddState.POSITIVE
    } else if ((old ?: 0.0) == (new ?: 0.0)) {
        CurrentOddState.EQUAL
    } else {
        CurrentOddState.NEGATIVE
    }
}
