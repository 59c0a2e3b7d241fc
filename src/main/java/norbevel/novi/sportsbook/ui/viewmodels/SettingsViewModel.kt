package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.storage.market_display.MarketDisplayRepoConformer

/** The settings screen. */
class SettingsViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    analyticsTracker: AnalyticsTracker,
    ga4Analytics: GA4Analytics,
    noviAnalytics: NoviAnalytics,
    marketDisplayRepo: MarketDisplayRepoConformer
) : BaseViewModel(application)
