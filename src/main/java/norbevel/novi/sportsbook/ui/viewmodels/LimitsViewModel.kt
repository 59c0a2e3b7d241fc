package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.LimitsDataFactory

/** The responsible gaming limits screen. */
class LimitsViewModel(application: NovibetApplication, dataFactory: LimitsDataFactory) : BaseViewModel(application)
