package norbevel.novi.sportsbook.ui.viewmodels.special_competition

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel

/** The special competition bottom sheet. */
class SpecialCompetitionBottomSheetViewModel(application: NovibetApplication) : BaseViewModel(application)
