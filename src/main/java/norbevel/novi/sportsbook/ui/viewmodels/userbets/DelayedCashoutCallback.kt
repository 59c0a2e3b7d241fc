/*
 * Applies a delayed cash-out reply. A returned bet updates the locally cashed bet through the view
 * model, while a failure or a null bet resets the shared fetched-once flag and shows the error
 * view.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

class DelayedCashoutCallback(
    private val viewModel: OpenBetsViewModel
) : (Result<OpenBetsItemModel?>) -> Unit {
    override fun invoke(result: Result<OpenBetsItemModel?>) {
        val openBetUnwraped = result.getOrNull()
        if (openBetUnwraped != null) {
            viewModel.updateLocalCashedResponse().invoke(openBetUnwraped)
        } else {
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            // A null exception means the reply succeeded but held no bet, so an
            // IllegalStateException is built for the error view.
            viewModel.setErrorViewState()(result.exceptionOrNull() ?: IllegalStateException("No cash-out reply"))
        }
    }
}
