/*
 * Handles the acknowledge-cashout result. A failure or a null value shows the error view.
 * Otherwise the open bets are fetched again for the bet context and the acknowledge observer is
 * notified.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.account.NoviAccountStorage

/**
 * AcknowledgeCashout Callback
 *
 * */
internal class AcknowledgeCashoutCallback(
	private val viewModel: EventOpenBetsViewModel
): (Result<Boolean>) -> Unit
{
	override fun invoke(result: Result<Boolean>)
	{
		val resultData = result.getOrNull()
		if (result.isFailure || resultData == null)
		{
			NoviAccountStorage.shared.hasFetchedOnceUserBets = false
			viewModel.setErrorViewState()(result.exceptionOrNull() ?: Throwable())
			return
		}
		//post acknowledge api call
		viewModel.betContextId?.let { viewModel.fetchDataFromOpenBetsController("event_ack_cashout").invoke(it) }
		// This runs even when betContextId is null, so the observer fires without a refetch.
		viewModel.getAcknowledgeCashoutBetObserver()(Unit)
	}
}
