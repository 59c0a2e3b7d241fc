package norbevel.novi.sportsbook.ui.viewmodels

import android.app.Application
import norbevel.novi.sportsbook.base.BaseViewModel

/** The daily coupon tab's model: its data is fetched again on refresh. */
class DailyCouponPageViewModel(app: Application) : BaseViewModel(app) {

    fun refreshLocalData() = fetchData()
}
