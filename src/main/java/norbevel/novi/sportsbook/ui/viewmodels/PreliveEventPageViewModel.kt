package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.PreliveEventDataFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import novi.bluebrown.library.sportsbook.controllers.EventController

/** The pre-live event page. */
class PreliveEventPageViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    analyticsTracker: AnalyticsTracker,
    ga4Analytics: GA4Analytics,
    noviAnalytics: NoviAnalytics,
    eventController: EventController,
    dataFactory: PreliveEventDataFactory
) : BaseViewModel(application)
