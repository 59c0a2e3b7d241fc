package norbevel.novi.sportsbook.ui.viewmodels

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The flash bets bottom sheet. */
class FlashBetsBottomSheetViewModel(application: NovibetApplication) : BaseViewModel(application)
