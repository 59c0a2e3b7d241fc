/*
 * Supplies a new AcknowledgeCashoutBetController on each call, as a no-argument function that the
 * view model can hold and invoke.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.controllers.userbets.AcknowledgeCashoutBetController

/**
 * AcknowledgeCashoutControllerProvider creates the
 * AcknowledgeCashoutBetController for the view model
 *
 * */
internal object AcknowledgeCashoutControllerProvider: () -> AcknowledgeCashoutBetController
{
    override fun invoke(): AcknowledgeCashoutBetController
    {
        return AcknowledgeCashoutBetController()
    }
}
