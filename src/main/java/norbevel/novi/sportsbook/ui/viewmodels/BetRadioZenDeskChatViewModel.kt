package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The bet radio chat screen. */
class BetRadioZenDeskChatViewModel(application: NovibetApplication) : BaseViewModel(application)
