package norbevel.novi.sportsbook.ui.viewmodels.novileague.novileague_champ

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.NoviLeagueChampDataFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics

/** The novileague champions questions screen. */
class NoviLeagueChampQuestionsViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    analyticsTracker: AnalyticsTracker,
    ga4Analytics: GA4Analytics,
    noviAnalytics: NoviAnalytics,
    dataFactory: NoviLeagueChampDataFactory
) : BaseViewModel(application)
