/*
 * Supplies a new UserOpenBetsControllerRefactor on each call, as a no-argument factory function
 * object.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.UserOpenBetsControllerRefactor

object OpenBetsControllerFactory: () -> UserOpenBetsControllerRefactor {
    override fun invoke() = UserOpenBetsControllerRefactor()
}
