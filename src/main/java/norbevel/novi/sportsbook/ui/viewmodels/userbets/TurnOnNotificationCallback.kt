package norbevel.novi.sportsbook.ui.viewmodels.userbets

import kotlin.Result
import kotlin.Unit
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class TurnOnNotificationCallback(val viewModel: OpenBetsViewModel) : (Result<OpenBetsItemModel>) -> Unit{
    override fun invoke(result: Result<OpenBetsItemModel>) {
        // On success refreshes quietly: no loading view, no scroll to top, origin tagged
        // turnOnNotification.
        if(result.isFailure)
            return
        viewModel.fetchDataForUpdate(noObservation = false, from = "turnOnNotification", withUpdate = false)(Unit)
    }
}
