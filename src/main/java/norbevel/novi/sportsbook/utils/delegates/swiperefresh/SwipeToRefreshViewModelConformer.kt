package norbevel.novi.sportsbook.utils.delegates.swiperefresh

import androidx.lifecycle.MutableLiveData

/**
 * A view model behind a swipe-to-refresh list: its spinner state, the rows shown while loading,
 * the refresh it runs for a swipe, and the spinner stopped on an error.
 */
interface SwipeToRefreshViewModelConformer {
    val isRefreshInProgressLiveData: MutableLiveData<Boolean>

    fun getLoadingData(): List<Any>

    fun fetchDataForRefresh(reasonForRefresh: String, noObservation: Boolean): (Unit) -> Unit

    fun setIsRefreshInProgress(inProgress: Boolean): (Any?) -> Unit = { isRefreshInProgressLiveData.postValue(inProgress) }

    fun onRefreshError(): (Throwable) -> Throwable = { error -> error.also { isRefreshInProgressLiveData.postValue(false) } }
}
