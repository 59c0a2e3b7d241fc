package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.LiveNotificationDataFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker

/** The live notifications screen. */
class LiveNotificationViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    analyticsTracker: AnalyticsTracker,
    dataFactory: LiveNotificationDataFactory
) : BaseViewModel(application)
