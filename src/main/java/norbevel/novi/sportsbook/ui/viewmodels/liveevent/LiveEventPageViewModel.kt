package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.LiveEventDataFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics

/** The live event page. */
class LiveEventPageViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    analyticsTracker: AnalyticsTracker,
    ga4Analytics: GA4Analytics,
    noviAnalytics: NoviAnalytics,
    dataFactory: LiveEventDataFactory
) : BaseViewModel(application)
