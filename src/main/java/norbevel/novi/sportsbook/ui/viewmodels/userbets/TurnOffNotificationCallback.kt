package norbevel.novi.sportsbook.ui.viewmodels.userbets

import kotlin.Result
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class TurnOffNotificationCallback(val viewModel: OpenBetsViewModel) : (Result<OpenBetsItemModel>) -> Unit{
    override fun invoke(result: Result<OpenBetsItemModel>) {
        // Failures are dropped; only a successful result triggers a full fetchData reload.
        if(result.isFailure)
            return
        viewModel.fetchData()
    }
}
