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

    /** The last push, kept apart from the stream, which its observer clears once it has shown it. */
    private var lastPushedLeagues: PushedLeagues? = null

    fun fetchPopulars() = pushLeagues(null, null, true)

    fun pushLeagues(preliveId: String?, leagueIds: List<Int>?, isPopular: Boolean) {
        lastPushedLeagues = PushedLeagues(preliveId, leagueIds, isPopular)
        pushedLeagues.postValue(lastPushedLeagues)
    }

    fun goToVirtualFilterTab() = filterTab.postValue(FilterModel.FilterEnum.VIRTUAL.tag)

    /** Posts the last push again (not the stream's value, which a pending push may not have reached yet). */
    fun refreshLocalData() = pushedLeagues.postValue(lastPushedLeagues)

    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        pushedLeagues.removeObservers(owner)
        filterTab.removeObservers(owner)
    }
}
