package novi.bluebrown.library.sportsbook.utils

object CommonUtils {

    /**
     * Where a cash-out offer stands on a 0-100 bar with the stake at 50: from 0 to the stake it
     * fills the first half, from the stake to the full payout the second (at or above 50 the
     * offer is a profit). E.g. stake 10, payout 30: an offer of 5 gives 25, of 20 gives 75. A
     * missing or zero stake or payout gives 0.
     */
    fun calculateCashoutPercentage(cashout: Double, cost: Double?, payout: Double?): Double {
        if (cost == null || payout == null || cost <= 0.0 || payout <= 0.0) return 0.0
        val percentage = if (cashout <= cost || payout <= cost) {
            50.0 * cashout / cost
        } else {
            50.0 + 50.0 * (cashout - cost) / (payout - cost)
        }
        return percentage.coerceIn(0.0, 100.0)
    }
}
