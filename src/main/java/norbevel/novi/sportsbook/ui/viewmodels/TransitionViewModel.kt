package norbevel.novi.sportsbook.ui.viewmodels

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import norbevel.novi.sportsbook.base.BaseViewModel
import novi.bluebrown.library.account.controllers.transition.AcceptTransitionController
import novi.bluebrown.library.account.controllers.transition.PostponeTransitionController

/**
 * Accepts or postpones the account transition (the new terms the HGC pop-ups show). Observers
 * of the transition response learn whether the acceptance went through.
 */
class TransitionViewModel(
    app: Application,
    private val acceptTransitionController: AcceptTransitionController,
    private val postponeTransitionController: PostponeTransitionController
) : BaseViewModel(app) {

    private val transitionResponse = MutableLiveData<Boolean?>()

    fun observeTransitionResponse(owner: LifecycleOwner, observer: Observer<Boolean?>) {
        transitionResponse.observe(owner, observer)
    }

    // A failed call posts false, so the sheet stays open.
    fun acceptTransition() {
        val response = acceptTransitionController.response
        getDisposables()[response.hashCode().toString()]?.dispose()
        getDisposables()[response.hashCode().toString()] =
            response.subscribe { transitionResponse.postValue(it.isSuccess) }
        acceptTransitionController.initRequest()
        acceptTransitionController.fetchData()
    }

    // The caller refreshes the session itself, so the reply is not read.
    fun postponeTransition() {
        postponeTransitionController.initRequest()
        postponeTransitionController.fetchData()
    }
}
