package novi.bluebrown.library.sportsbook.controllers.betradio

import novi.bluebrown.library.BaseController

/**
 * Bet radio service requests. The app only names it in its Koin module and the bet radio view model's constructor.
 */
class BetRadioServiceController : BaseController()
