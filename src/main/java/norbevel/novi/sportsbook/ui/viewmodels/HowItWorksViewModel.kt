package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.HistoryQuestionDataFactory

/** The novileague how-it-works screen. */
class HowItWorksViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: HistoryQuestionDataFactory
) : BaseViewModel(application)
