/*
 * Handles the reply to a cash-out confirmation. A bet in the CashoutDelayed state goes to the view
 * model's delay handler, and a bet in any other state updates the locally cashed bet. A failed or
 * empty reply resets the shared fetched-once flag and shows the error view.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState

class CashoutStateConfirmationCallback(
    private val viewModel: OpenBetsViewModel
): (Result<OpenBetsItemModel?>) -> Unit {
    override fun invoke(result: Result<OpenBetsItemModel?>) {
        val openBetUnwrapped = result.getOrNull()
        if (openBetUnwrapped != null) {
            when (openBetUnwrapped.state.type) {
                OpenBetsItemState.CashoutDelayed ->
                    viewModel.delayOpenBetCashOut().invoke(openBetUnwrapped)
                else ->
                    viewModel.updateLocalCashedResponse().invoke(openBetUnwrapped)
            }
        } else {
            // Resets the shared fetched-once flag before the error view is set.
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            // A failed result passes on its own exception; a success that carries a null bet gets
            // a new IllegalStateException instead.
            viewModel.setErrorViewState()(result.exceptionOrNull() ?: IllegalStateException("No cash-out reply"))
        }
    }
}
