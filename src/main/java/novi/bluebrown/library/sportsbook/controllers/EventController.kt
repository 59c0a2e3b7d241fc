package novi.bluebrown.library.sportsbook.controllers

import novi.bluebrown.library.BaseController

/**
 * Pre-live event requests; the app only names it in its Koin module.
 */
class EventController : BaseController()
