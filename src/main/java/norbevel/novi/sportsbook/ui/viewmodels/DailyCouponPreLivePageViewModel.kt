package norbevel.novi.sportsbook.ui.viewmodels

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.DailyCouponDataFactory
import norbevel.novi.sportsbook.ui.viewmodels.activities.ShareBetSlipStateComputationImplConformer

/** The pre-live page of the daily coupon. */
class DailyCouponPreLivePageViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    dataFactory: DailyCouponDataFactory,
    shareBetSlipStateComputation: ShareBetSlipStateComputationImplConformer
) : BaseViewModel(application)
