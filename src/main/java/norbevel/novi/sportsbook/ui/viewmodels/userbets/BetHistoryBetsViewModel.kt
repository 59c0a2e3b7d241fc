package norbevel.novi.sportsbook.ui.viewmodels.userbets

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.BetHistoryBetsDataFactory

/** The bet history screen. */
class BetHistoryBetsViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: BetHistoryBetsDataFactory
) : BaseViewModel(application)
