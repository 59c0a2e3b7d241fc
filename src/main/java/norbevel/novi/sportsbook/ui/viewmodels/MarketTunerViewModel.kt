package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The market tuner screen. */
class MarketTunerViewModel(application: NovibetApplication) : BaseViewModel(application)
