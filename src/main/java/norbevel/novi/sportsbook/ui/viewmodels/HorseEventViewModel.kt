package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NoviCardFeatureToggleConformer
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.HorseEventDataFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics

/** The horse racing event screen. */
class HorseEventViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    analyticsTracker: AnalyticsTracker,
    noviAnalytics: NoviAnalytics,
    ga4Analytics: GA4Analytics,
    dataFactory: HorseEventDataFactory,
    noviCardFeatureToggle: NoviCardFeatureToggleConformer
) : BaseViewModel(application)
