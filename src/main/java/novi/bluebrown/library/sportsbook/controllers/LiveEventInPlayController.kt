package novi.bluebrown.library.sportsbook.controllers

import novi.bluebrown.library.BaseController

/**
 * Live in-play events; the app only names it in its Koin module.
 */
class LiveEventInPlayController : BaseController()
