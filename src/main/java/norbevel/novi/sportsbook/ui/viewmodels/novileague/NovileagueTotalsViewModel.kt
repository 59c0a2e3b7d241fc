package norbevel.novi.sportsbook.ui.viewmodels.novileague

import android.content.ContentResolver
import norbevel.novi.sportsbook.NoviCardFeatureToggleConformer
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.NoviLeagueTotalsDataFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegate

/** The novileague totals screen. */
class NovileagueTotalsViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    analyticsTracker: AnalyticsTracker,
    ga4Analytics: GA4Analytics,
    noviAnalytics: NoviAnalytics,
    dataFactory: NoviLeagueTotalsDataFactory,
    noviCardFeatureToggle: NoviCardFeatureToggleConformer,
    getColorDelegate: GetColorDelegate
) : BaseViewModel(application)
