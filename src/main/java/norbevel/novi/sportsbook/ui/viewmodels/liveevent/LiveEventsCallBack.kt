/*
 * Stores the fetched live data in the data factory, publishes the open bets and ends the refresh
 * state, then starts observing live events.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * LiveEvents function for a success event.
 *
 * */
internal class LiveEventsCallBack(
	private val viewModel: EventOpenBetsViewModel,
	private val openBetModelInst: OpenBetsResponse
): (Array<OpenBetsLiveDataModel>) -> Unit
{
	override fun invoke(liveDatas: Array<OpenBetsLiveDataModel>)
	{
		viewModel.dataFactory.updateLiveDataMap().invoke(liveDatas)
		// The constructor takes next before first, so the open-bets observer runs first and its
		// result goes to the refresh-state function.
		LiveEventsCurriedChain(viewModel.setIsRefreshInProgress(inProgress = false), viewModel.getOpenBetsObserver()).invoke(openBetModelInst)
		viewModel.initEventsLiveDataObservation()
	}
}
