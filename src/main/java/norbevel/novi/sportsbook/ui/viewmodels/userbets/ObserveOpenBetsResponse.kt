package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

fun OpenBetsViewModel.observeOpenBetsResponse(response: OpenBetsResponse){
    // The parser is built again on each call, so it always uses the current callback properties.
    val parseCurriedChain = dataFactory.parseResponseRef(cashoutButtonClickCallback, partialButtonClickCallback, delayedCashoutCallback, updatePartialCashoutModelReceiptCallback, updatePartialCashoutModelCallback, updateOpenBetsCountCallback)
    val viewStateSetter = setViewState()
    // Parse the response first, then pass the result on to the view state
    viewStateSetter(parseCurriedChain(response))
}
