package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.BaseController

/**
 * Earlier open-bets controller; the app only names it in its Koin module (UserOpenBetsControllerRefactor does the work).
 */
class UserOpenBetsController : BaseController()
