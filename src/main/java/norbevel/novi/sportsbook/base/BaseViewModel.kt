package norbevel.novi.sportsbook.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.SingleSubject
import io.reactivex.subjects.Subject
import novi.bluebrown.library.sportsbook.utils.DispatchGroup

/**
 * Base of the app's view models: it posts the screen's [ViewState] to a data stream and keeps
 * one subscription per controller subject, dropping the earlier one when a subject is
 * subscribed again and all of them when the view model is cleared. Subscriptions made through
 * dispatchGroupDisposable hold [dispatchGroup] open until their subject first answers.
 */
open class BaseViewModel(val app: Application) : AndroidViewModel(app) {

    private var dataStream: MutableLiveData<ViewState> = MutableLiveData()
    private val disposables: MutableMap<String, Disposable> = mutableMapOf()

    fun getDisposables(): MutableMap<String, Disposable> = disposables

    fun setDataStream(stream: MutableLiveData<ViewState>) {
        dataStream = stream
    }

    fun setViewState(state: ViewState) {
        dataStream.postValue(state)
    }

    open fun setErrorViewState(): (Throwable) -> Throwable = {
        setViewState(ViewState.Error(it))
        it
    }

    /** Shows loading and passes its input on, so it can stand in a chain. */
    fun <T> setIsViewStateLoading(): (T) -> T = {
        setViewState(ViewState.Loading())
        it
    }

    /** True while nothing, or an empty list, has been loaded. */
    fun isViewStateEmpty(): (Unit) -> Boolean = {
        val state = dataStream.value
        state !is ViewState.Loaded || (state.result as? Collection<*>)?.isEmpty() == true
    }

    open fun postData() {}

    open fun postData(data: Any) {}

    open fun fetchData() {}

    open fun resetData() {}

    open fun stopObservation(owner: LifecycleOwner) {
        dataStream.removeObservers(owner)
    }

    private fun keep(subject: Any, disposable: Disposable) {
        val key = subject.hashCode().toString()
        disposables.remove(key)?.dispose()
        disposables[key] = disposable
    }

    fun <T : Any> disposable(subject: Subject<T>, condition: (T) -> Unit) {
        keep(subject, subject.subscribe({ condition(it) }, { setErrorViewState()(it) }))
    }

    fun <T : Any> disposable(subject: SingleSubject<T>, condition: (T) -> Unit) {
        keep(subject, subject.subscribe({ condition(it) }, { setErrorViewState()(it) }))
    }

    fun <T : Any> disposableWithError(subject: Subject<T>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) {
        keep(subject, subject.subscribe({ onSuccess(it) }, { onError(it) }))
    }

    @JvmName("subjectDisposable")
    fun <T : Any> Subject<T>.disposable(onNext: (T) -> Unit) = disposable(this, onNext)

    @JvmName("subjectDisposableWithError")
    fun <T : Any> Subject<T>.disposable(onError: (Throwable) -> Unit, onNext: (T) -> Unit) =
        disposableWithError(this, onError, onNext)

    var dispatchGroup: DispatchGroup? = null

    fun <T : Any> dispatchGroupDisposable(subject: Subject<T>, condition: (T) -> Unit) {
        val group = dispatchGroup ?: DispatchGroup().also { dispatchGroup = it }
        dispatchGroupDisposable(group, subject, condition)
    }

    /** Enters [group] now and leaves it once [subject] has answered and [condition] has run. */
    fun <T : Any> dispatchGroupDisposable(group: DispatchGroup, subject: Subject<T>, condition: (T) -> Unit = {}) {
        group.enter()
        var left = false
        val leaveOnce = { if (!left) { left = true; group.leave() } }
        keep(subject, subject.doOnDispose { leaveOnce() }.subscribe({
            try { condition(it) } finally { leaveOnce() }
        }, {
            setErrorViewState()(it)
            leaveOnce()
        }))
    }

    override fun onCleared() {
        disposables.values.forEach { it.dispose() }
        disposables.clear()
        super.onCleared()
    }

    /** Posts the data now, unless a dispatch group is waiting to post it once all its answers are in. */
    fun postDispatchData() {
        if (dispatchGroup == null) postData()
    }
}
