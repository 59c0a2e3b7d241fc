package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.PreLiveDataFactory
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.storage.market_display.MarketDisplayRepoConformer

/** The single competition screen. */
class CompetitionSingleViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: PreLiveDataFactory,
    noviAnalytics: NoviAnalytics,
    ga4Analytics: GA4Analytics,
    marketDisplayRepo: MarketDisplayRepoConformer
) : BaseViewModel(application)
