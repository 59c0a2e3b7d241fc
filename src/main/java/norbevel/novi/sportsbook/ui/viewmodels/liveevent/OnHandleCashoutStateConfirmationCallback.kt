package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * Class that handles the result of [EventOpenBetsViewModel.onHandleCashoutStateConfirmation].
 *
 * @property **model** The [EventOpenBetsViewModel] related to this action..
 */
internal class OnHandleCashoutStateConfirmationCallback(private val model: EventOpenBetsViewModel) :
    (Result<Pair<OpenBetsResponse, String>>) -> Unit {
    /**
     * Handles the result from [EventOpenBetsViewModel.onHandleCashoutStateConfirmation]
     */
    override fun invoke(result: Result<Pair<OpenBetsResponse, String>>) {
        result.getOrNull()?.let { betsResponse ->
            if (result.isSuccess) {
                // Only the response part of the pair goes to the observer; its String is not used
                // here.
                model.getOpenBetsObserver().invoke(betsResponse.first)
                return
            }
        }
        // Reached only when the result is a failure.
        model.setErrorViewState()(result.exceptionOrNull() ?: Throwable())
    }
}
