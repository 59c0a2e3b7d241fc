package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * FetchOpenBets Callback
 *
 * */
internal class FetchOpenBetsCallback(
	private val viewModel: EventOpenBetsViewModel
): (Result<Pair<OpenBetsResponse, String>?>) -> Unit
{
	override fun invoke(result: Result<Pair<OpenBetsResponse, String>?>)
	{
		val homeInst = result.getOrNull()
		// A failed result or a null pair both show the error view and stop here.
		if (!result.isSuccess || homeInst == null )
		{
			viewModel.setErrorViewState()(result.exceptionOrNull() ?: Throwable())
			return
		}
		// Only the response is used; the String in the pair is ignored.
		val liveEventModelInst = homeInst.first

		//  Filter bet_context_id from live event items
		val eventIdSet = viewModel.dataFactory.getLiveGamesBetContextId().invoke(liveEventModelInst) as MutableSet<Int>
		// no live bet contexts: publish the open bets without live data
		if (eventIdSet.isEmpty())
		{
			// The response is published before the live data map is cleared.
			FetchOpenBetsCurriedChain(viewModel.setIsRefreshInProgress(inProgress = false), viewModel.getOpenBetsObserver()).invoke(liveEventModelInst)
			viewModel.dataFactory.clearLiveDataMap()
			return
		}
		// calling live event detail api only if betContextIds are present
		val liveEventslambda: (Array<OpenBetsLiveDataModel>) -> Unit = LiveEventsCallBack(viewModel, liveEventModelInst)
		// LiveEventsCallBack, not this callback, publishes the open bets once live data arrives.
		viewModel.fetchLiveEventsAllData(eventIdSet, liveEventslambda)
	}
}
