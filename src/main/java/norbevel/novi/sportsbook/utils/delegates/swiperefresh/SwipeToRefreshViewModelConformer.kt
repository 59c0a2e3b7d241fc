package norbevel.novi.sportsbook.utils.delegates.swiperefresh

import androidx.lifecycle.MutableLiveData

/**
 * A view model whose list refreshes on a swipe: it shows loading rows meanwhile, and its spinner
 * state ends when the refresh answers or fails.
 */
interface SwipeToRefreshViewModelConformer {

    val isRefreshInProgressLiveData: MutableLiveData<Boolean>

    /** The rows shown while the list loads. */
    fun getLoadingData(): List<Any>

    fun fetchDataForRefresh(reasonForRefresh: String, noObservation: Boolean): (Unit) -> Unit

    fun setIsRefreshInProgress(state: Boolean): (Unit) -> Unit = {
        isRefreshInProgressLiveData.postValue(state)
    }

    /** Ends the spinner on an error and passes the error on. */
    fun onRefreshError(): (Throwable) -> Throwable = {
        isRefreshInProgressLiveData.postValue(false)
        it
    }
}
