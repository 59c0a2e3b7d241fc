package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.BaseController

/**
 * Bet history search; the app only names it in its Koin module.
 */
class SearchBetHistoryController : BaseController()
