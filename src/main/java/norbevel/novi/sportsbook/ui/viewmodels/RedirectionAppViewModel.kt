package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The app redirection screen. */
class RedirectionAppViewModel(application: NovibetApplication) : BaseViewModel(application)
