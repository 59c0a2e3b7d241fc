package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.HistoryQuestionDataFactory
import norbevel.novi.sportsbook.data_factories.NoviLeagueMainDataFactory

/** The gift charity screen of the novileague. */
class GiftCharityViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: HistoryQuestionDataFactory,
    noviLeagueDataFactory: NoviLeagueMainDataFactory
) : BaseViewModel(application)
