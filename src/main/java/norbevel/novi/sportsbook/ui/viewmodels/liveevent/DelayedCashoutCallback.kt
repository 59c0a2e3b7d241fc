/*
 * Handles the delayed-cashout result. A failure or a null pair shows the error view. Otherwise the
 * response in the pair goes to the open-bets observer, and the pair's String is ignored.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * DelayedCashout Callback
 *
 * */
internal class DelayedCashoutCallback(
	private val viewModel: EventOpenBetsViewModel
): (Result<Pair<OpenBetsResponse, String>?>) -> Unit
{
	override fun invoke(result: Result<Pair<OpenBetsResponse, String>?>)
	{
		val homeInst = result.getOrNull()
		if (!result.isSuccess || homeInst == null)
		{
			viewModel.setErrorViewState()(result.exceptionOrNull() ?: Throwable())
			return
		}
		val liveEventModelInst = homeInst.first
		viewModel.getOpenBetsObserver()(liveEventModelInst)
		val items = liveEventModelInst.items
	}
}
