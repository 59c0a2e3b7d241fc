package norbevel.novi.sportsbook.ui.viewmodels

import android.app.Application
import norbevel.novi.sportsbook.base.BaseViewModel

/** The live tab's model: its data is fetched again on refresh. */
class LivePageViewModel(app: Application) : BaseViewModel(app) {

    fun refreshLocalData() = fetchData()
}
