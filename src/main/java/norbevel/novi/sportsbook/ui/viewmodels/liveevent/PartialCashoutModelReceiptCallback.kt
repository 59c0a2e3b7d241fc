package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * Class that handles the result of [EventOpenBetsViewModel.getUpdatePartialCashoutModelReceiptCallback].
 *
 * @property **model** The [EventOpenBetsViewModel] related to this action..
 */
internal class PartialCashoutModelReceiptCallback(private val model: EventOpenBetsViewModel) :
    (Result<Pair<OpenBetsResponse, String>>) -> Unit {
    /**
     * Handles the result from [EventOpenBetsViewModel.getUpdatePartialCashoutModelReceiptCallback]
     */
    override fun invoke(result: Result<Pair<OpenBetsResponse, String>>) {
        // Only a successful result yields a value here, so success returns early and any failure
        // falls through to the error state below.
        result.getOrNull()?.let {
            if (result.isSuccess) {
                // Nothing to update on success; only failures change the view state.
                return
            }
        }
        // Reached only when the result is a failure.
        model.setErrorViewState()(result.exceptionOrNull() ?: Throwable())
    }
}
