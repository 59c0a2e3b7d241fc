package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import android.content.Context
import norbevel.novi.sportsbook.NoviCardFeatureToggleConformer
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.BetSlipDataFactory2
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics

/** The bet slip screen. */
class BetSlipViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: BetSlipDataFactory2,
    noviAnalytics: NoviAnalytics,
    applicationContext: Context,
    flashBetsFeatureToggle: NoviCardFeatureToggleConformer,
    mixpanelAnalyticsTracker: AnalyticsTracker,
    googleAnalyticsTracker: GA4Analytics,
    noviCardFeatureToggle: NoviCardFeatureToggleConformer
) : BaseViewModel(application)
