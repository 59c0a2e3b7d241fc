/*
 * Handles a refresh result by refetching open bets for the model's current bet context, passing
 * `from` and whether the result failed, then resetting the refresh controller's observer.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal class RefreshCallback(private val model: EventOpenBetsViewModel, private val from: String) :
    (Result<Pair<OpenBetsResponse, String>>) -> Unit {
    /**
     * @suppress
     */
    override fun invoke(result: Result<Pair<OpenBetsResponse, String>>) {
        // With no betContextId nothing is refetched, but the observer is still reset.
        model.betContextId?.let {
            model.fetchDataFromOpenBetsController(
                from,
                !result.isSuccess
            ).invoke(it)
        }
        model.refreshUserBetsController.resetObserver()
    }
}
