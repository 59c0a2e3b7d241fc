package norbevel.novi.sportsbook.ui.viewmodels.userbets

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import novi.bluebrown.library.sportsbook.controllers.userbets.SearchBetHistoryController

/** The bet history filters bottom sheet. */
class BetHistoryBetsFiltersBottomSheetViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    searchBetHistoryController: SearchBetHistoryController
) : BaseViewModel(application)
