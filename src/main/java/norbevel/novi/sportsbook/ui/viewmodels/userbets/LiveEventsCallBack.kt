/*
 * Receives the live-event data fetched for an open-bets response. It first stores that data in the
 * data factory's live data map, and only then renders the saved response through openBetsObserver.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

class LiveEventsCallBack(
    private val viewModel: OpenBetsViewModel,
    private val openBetModel: OpenBetsResponse
) : (Array<OpenBetsLiveDataModel>) -> Unit {
    override fun invoke(p1: Array<OpenBetsLiveDataModel>) {
        viewModel.dataFactory.updateLiveDataMap().invoke(p1)
        viewModel.openBetsObserver(openBetModel)
    }
}
