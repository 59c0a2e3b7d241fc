package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.controllers.userbets.SubmitCashoutController

/**
 * SubmitCashoutControllerProvider creates the
 * SubmitCashoutController for the view model
 *
 * */
internal object SubmitCashoutControllerProvider: () -> SubmitCashoutController
{
    override fun invoke(): SubmitCashoutController
    {
        // Each invocation constructs a fresh controller; nothing is cached between calls.
        return SubmitCashoutController()
    }
}
