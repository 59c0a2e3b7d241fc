/*
 * Callback for turning notifications on: failures are ignored, and success calls
 * fetchDataForUpdate with noObservation and withUpdate both false, tagged turnOnNotification, then
 * invokes the returned function at once.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import kotlin.Result
import kotlin.Unit
import novi.bluebrown.library.account.models.EmptyResponse

internal class TurnOnNotificationCallback(val viewModel: OpenBetsViewModel) : (Result<EmptyResponse>) -> Unit{
    override fun invoke(result: Result<EmptyResponse>) {
        if(result.isFailure)
            return
        viewModel.fetchDataForUpdate(noObservation = false, from = "turnOnNotification", withUpdate = false)(Unit)
    }
}
