/*
 * Suspends for one second, then joins SignalR with the fetched open-bets response; a failed result
 * returns without joining.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import kotlinx.coroutines.delay
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

suspend fun OpenBetsViewModel.delayedJoinSignalR(openBetModelUnwrp: Result<Pair<OpenBetsResponse, String?>>) {
    delay(1000)
    openBetsController.joinSignalR(openBetModelUnwrp.getOrNull()?.first ?: return)
}
