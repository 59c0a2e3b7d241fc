package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.WithdrawalDataFactory
import norbevel.novi.sportsbook.managers.NoviAnalytics

/** The withdrawal screen. */
class WithdrawalViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: WithdrawalDataFactory,
    noviAnalytics: NoviAnalytics
) : BaseViewModel(application)
