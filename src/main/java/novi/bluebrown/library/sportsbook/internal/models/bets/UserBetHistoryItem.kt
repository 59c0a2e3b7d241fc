package novi.bluebrown.library.sportsbook.internal.models.bets

import java.util.Date

/**
 * A bet of the user's history: its ticket id and when it was placed.
 */
data class UserBetHistoryItem(
    val id: String?,
    val placementDate: Date?
)
