package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.SearchDataFactory

/** The search screen. */
class SearchViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: SearchDataFactory
) : BaseViewModel(application)
