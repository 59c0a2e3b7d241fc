package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.BetRadioDataFactory
import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegate
import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioPlayingNowController
import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioServiceController

/** The bet radio screen. */
class BetRadioViewModel(
    application: NovibetApplication,
    dataFactory: BetRadioDataFactory,
    betRadioServiceDelegate: BetRadioServiceDelegate,
    betRadioServiceController: BetRadioServiceController,
    betRadioPlayingNowController: BetRadioPlayingNowController
) : BaseViewModel(application)
