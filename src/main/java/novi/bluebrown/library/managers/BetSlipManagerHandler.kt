package novi.bluebrown.library.managers

/**
 * Holds the bet slip's manager while there is one, so the account side can have the slip
 * refreshed (for example after logout).
 */
object BetSlipManagerHandler {
    var betSlipManager: BetSlipManager? = null
}

interface BetSlipManager {
    fun updateBetSlip()
}
