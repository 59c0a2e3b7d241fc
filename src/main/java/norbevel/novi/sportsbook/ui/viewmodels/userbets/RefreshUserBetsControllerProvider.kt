/*
 * Factory object that builds a new RefreshUserBetsControllerRefactor on every call, so separate
 * calls never get the same instance.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.RefreshUserBetsControllerRefactor

internal object RefreshUserBetsControllerProvider:()-> RefreshUserBetsControllerRefactor{
    override fun invoke(): RefreshUserBetsControllerRefactor {
        return RefreshUserBetsControllerRefactor()
    }
}
