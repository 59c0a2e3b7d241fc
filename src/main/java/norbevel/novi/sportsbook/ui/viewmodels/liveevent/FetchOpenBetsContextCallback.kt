package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * FetchOpenBetsContext Callback
 *
 * */
internal class FetchOpenBetsContextCallback(
	private val viewModel: EventOpenBetsViewModel,
	private val betContextId: Int
): (Result<Pair<OpenBetsResponse, String>>) -> Unit
{
	override fun invoke(result: Result<Pair<OpenBetsResponse, String>>)
	{
		// Destructuring takes only the response; the String in the pair is not used.
		// A failed update shows the error view, which also ends a running refresh.
		val (liveEventModelInst) = result.getOrNull() ?: run {
			viewModel.setErrorViewState()(result.exceptionOrNull() ?: Throwable())
			return
		}
		// Keeps only bets with a selection in this betContextId before publishing.
		val betContextOpenBetsResult = viewModel.getBetContextOpenBets(betContextId).invoke(liveEventModelInst) as OpenBetsResponse
		FetchOpenBetsContextCurriedChain(viewModel.setIsRefreshInProgress(inProgress = false), viewModel.getOpenBetsObserver()).invoke(betContextOpenBetsResult)
	}
}
