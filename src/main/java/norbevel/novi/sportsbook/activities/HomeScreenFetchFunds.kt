package norbevel.novi.sportsbook.activities

import norbevel.novi.sportsbook.models.UpdateBetsType
import kotlinx.coroutines.delay

/**
 * Delays for 2 seconds, and sends a fetch user funds request
 * @param updateBetsType Passed on to the fetch user funds request
 */
suspend fun HomeScreen.fetchFundsAfterDelay(updateBetsType: UpdateBetsType) {
	// Cancelling the calling coroutine during this wait skips the funds request.
	delay(2000)
	userViewModel.fetchUserFunds(updateBetsType)
}
