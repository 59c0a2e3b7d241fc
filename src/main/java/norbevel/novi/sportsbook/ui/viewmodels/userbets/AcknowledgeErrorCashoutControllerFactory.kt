/*
 * Supplies a new AcknowledgeCashOutErrorBetController on each call, as a no-argument function
 * object that fits wherever a factory lambda is expected.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.AcknowledgeCashOutErrorBetController

object AcknowledgeErrorCashoutControllerFactory: () -> AcknowledgeCashOutErrorBetController {
    override fun invoke() = AcknowledgeCashOutErrorBetController()
}
