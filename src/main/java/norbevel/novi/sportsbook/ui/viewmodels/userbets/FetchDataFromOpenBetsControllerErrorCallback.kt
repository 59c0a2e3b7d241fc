/*
 * Handles an open-bets result on the error path. A success joins SignalR and renders the response
 * at once, with no live-event fetch. A failure resets the shared fetched-once flag and shows the
 * error view.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

class FetchDataFromOpenBetsControllerErrorCallback(
    private val viewModel: OpenBetsViewModel
): (Result<Pair<OpenBetsResponse, String?>>) -> Unit {
    override fun invoke(result: Result<Pair<OpenBetsResponse, String?>>) {
        val openBetModelUnwrp = result.getOrNull()
        if (openBetModelUnwrp != null) {
            openBetModelUnwrp.first?.let{ viewModel.openBetsController.joinSignalR(it) }
            openBetModelUnwrp.let{viewModel.openBetsObserver(it.first)}
        } else {
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            viewModel.setErrorViewState()(result.exceptionOrNull() ?: IllegalStateException("No open bets"))
        }
    }
}
