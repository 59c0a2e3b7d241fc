package norbevel.novi.sportsbook.ui.viewmodels

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.models.local.prelive.FilterModel

/**
 * The pre-live tab's model: the leagues a deep link or push asks it to show (populars or not),
 * and the filter tab it shows.
 */
class PreLivePageViewModel(app: Application) : BaseViewModel(app) {

    data class PushedLeagues(val preliveId: String?, val leagueIds: List<Int>?, val isPopular: Boolean)

    val pushedLeagues = MutableLiveData<PushedLeagues?>()
    val filterTab = MutableLiveData(FilterModel.FilterEnum.ALL.tag)

    fun fetchPopulars() = pushLeagues(null, null, true)

    fun pushLeagues(preliveId: String?, leagueIds: List<Int>?, isPopular: Boolean) {
        pushedLeagues.postValue(PushedLeagues(preliveId, leagueIds, isPopular))
    }

    fun goToVirtualFilterTab() = filterTab.postValue(FilterModel.FilterEnum.VIRTUAL.tag)

    fun refreshLocalData() = pushedLeagues.postValue(pushedLeagues.value)

    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        pushedLeagues.removeObservers(owner)
        filterTab.removeObservers(owner)
    }
}
