/*
 * Handles a fetched open-bets response. On success it starts a refresh or a delayed SignalR join
 * and clears the refresh-in-progress flag. It then gathers the live-game context ids. With no ids,
 * it renders the response at once, destroys each live-event controller and clears the live data.
 * Otherwise, it fetches live data first, and LiveEventsCallBack renders after that. A failure
 * resets the fetched-once flag and shows the error view.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

class FetchDataFromOpenBetsControllerCallback(
    private val viewModel: OpenBetsViewModel,
    private val noObservation: Boolean
): (Result<Pair<OpenBetsResponse, String?>>) -> Unit {
    override fun invoke(result: Result<Pair<OpenBetsResponse, String?>>) {
        val openBetModelUnwrp = result.getOrNull()
        if (openBetModelUnwrp != null) {
            // noObservation picks refreshOpenBets over the SignalR join. Both run as launched
            // coroutines, so the steps below do not wait for them.
            if (noObservation) {
                viewModel.viewModelScope.launch {
                    viewModel.refreshOpenBets()
                }
            } else {
                viewModel.viewModelScope.launch {
                    viewModel.delayedJoinSignalR(result)
                }
            }
            viewModel.setIsRefreshInProgress(false)(Unit)
            val mOpenBetResponse = openBetModelUnwrp.first
            //Fetch All Bet Context Ids
            val contextIdSet =
                viewModel.dataFactory.liveGamesBetContextId.invoke(mOpenBetResponse)

            if (contextIdSet.isEmpty()){
                viewModel.openBetsObserver(mOpenBetResponse)
                viewModel.eventLiveController.concurrentForeach { controller ->
                    controller?.destroy()
                }
                viewModel.dataFactory.clearLiveDataMap()
            } else {
                val callBack = LiveEventsCallBack(viewModel, mOpenBetResponse)
                viewModel.fetchLiveEventsAllData(contextIdSet, callBack)
            }
        } else {
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            viewModel.setErrorViewState()(result.exceptionOrNull() ?: IllegalStateException("No open bets"))
        }
    }
}
