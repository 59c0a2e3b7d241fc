package norbevel.novi.sportsbook.ui.viewmodels.special_competition

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The related players bottom sheet of a special competition. */
class RelatedPlayersBottomSheetViewModel(application: NovibetApplication) : BaseViewModel(application)
