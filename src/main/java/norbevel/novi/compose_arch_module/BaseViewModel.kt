package norbevel.novi.compose_arch_module

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject
import novi.bluebrown.library.sportsbook.utils.DispatchGroup

/**
 * View model of a compose screen: it holds the screen's [pipelines] and publishes a [ViewState]
 * that the screen's view factory draws.
 */
abstract class BaseViewModel<P : PipelinesConformer, V : ViewFactoryModel>(
    app: Application,
    val pipelines: P
) : AndroidViewModel(app) {

    private val mutableViewState: MutableState<ViewState> = mutableStateOf(ViewState.Loading())
    val viewState: State<ViewState> get() = mutableViewState

    private val disposables = CompositeDisposable()

    /** Builds the screen's items and hands them to [handleViewModelState]. */
    open fun postData() {}

    fun handleViewModelState(state: ViewState) {
        mutableViewState.value = state
    }

    /** Subscribes to this subject until the view model is cleared. */
    fun <T : Any> Subject<T>.disposable(onNext: (T) -> Unit) {
        disposables.add(subscribe { onNext(it) })
    }

    var dispatchGroup: DispatchGroup? = null

    /** Subscribes to [subject], holding [dispatchGroup] open until it first answers. */
    fun <T : Any> dispatchGroupDisposable(subject: Subject<T>, onNext: (T) -> Unit) {
        val group = dispatchGroup ?: DispatchGroup().also { dispatchGroup = it }
        group.enter()
        var left = false
        disposables.add(subject.subscribe({
            try { onNext(it) } finally { if (!left) { left = true; group.leave() } }
        }, {
            if (!left) { left = true; group.leave() }
        }))
    }

    open fun stopObservation(owner: LifecycleOwner) {}

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
