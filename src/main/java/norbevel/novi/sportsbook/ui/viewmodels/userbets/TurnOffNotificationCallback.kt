/*
 * Callback for turning notifications off: on failure it returns with no action, and on success it
 * asks the view model to fetch data again.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import kotlin.Result
import novi.bluebrown.library.account.models.EmptyResponse

internal class TurnOffNotificationCallback(val viewModel: OpenBetsViewModel) : (Result<EmptyResponse>) -> Unit{
    override fun invoke(result: Result<EmptyResponse>) {
        if(result.isFailure)
            return
        viewModel.fetchData()
    }
}
