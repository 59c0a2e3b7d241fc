package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The identity check (Mexico). */
class KycViewModelMX(application: NovibetApplication) : BaseViewModel(application)
