package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The maintenance page. */
class MaintenancePageViewModel(application: NovibetApplication) : BaseViewModel(application)
