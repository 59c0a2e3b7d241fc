package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.RefreshUserBetsControllerRefactor

/**
 * Creates the [RefreshUserBetsControllerRefactor] instance used by [EventOpenBetsViewModel].
 */
internal object RefreshUserBetsControllerFactory : () -> RefreshUserBetsControllerRefactor {
    /**
     * @return **RefreshUserBetsControllerRefactor** New instance of [RefreshUserBetsControllerRefactor].
     */
    override fun invoke(): RefreshUserBetsControllerRefactor {
        // Each call builds a new controller; no instance is cached or shared.
        return RefreshUserBetsControllerRefactor()
    }
}
