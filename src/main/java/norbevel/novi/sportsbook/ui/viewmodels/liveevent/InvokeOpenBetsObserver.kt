package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * Filters the open bets by the view model's bet context (0 when none is set),
 * parses them and passes the result to the view state
 *
 * */
internal fun invokeOpenBetsObserver(
	viewModel: EventOpenBetsViewModel,
	openBetModelInst: OpenBetsResponse
)
{
	val parseResponse = viewModel.dataFactory.parseResponse(
		viewModel.cashoutButtonClickCallback,
		viewModel.partialButtonClickCallback,
		viewModel.delayedCashoutCallback,
		viewModel.acknowledgeCashoutCallback,
		viewModel.updatePartialCashoutModelReceiptCallback,
		viewModel.updatePartialCashoutModelCallback,
		viewModel.updateOpenBetsCountCallback
	)
	val setViewState = viewModel.setViewState()
	// A null betContextId filters with 0, so only selections whose bet context id is 0 are kept.
	val betContextOpenBets = viewModel.getBetContextOpenBets(viewModel.betContextId ?: 0).invoke(openBetModelInst) as OpenBetsResponse
	// Only the filtered response is parsed; bets outside the bet context never reach the view
	// state.
	setViewState.invoke(parseResponse.invoke(betContextOpenBets))
}
