package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.UserOpenBetsControllerRefactor

/**
 * Creates the [UserOpenBetsControllerRefactor] instance used by [EventOpenBetsViewModel].
 */
internal object OpenBetsControllerFactory : () -> UserOpenBetsControllerRefactor {
    /**
     * @return **UserOpenBetsControllerRefactor** New instance of [UserOpenBetsControllerRefactor].
     */
    override fun invoke(): UserOpenBetsControllerRefactor {
        // Each call builds a new controller; no instance is cached or shared.
        return UserOpenBetsControllerRefactor()
    }
}
