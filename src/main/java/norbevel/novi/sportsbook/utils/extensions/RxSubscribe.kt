package norbevel.novi.sportsbook.utils.extensions

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Subscribes a Kotlin function to every value of this stream. */
infix fun <T : Any> Observable<T>.subscribe(onNext: (T) -> Unit): Disposable = subscribe(Consumer { onNext(it) })

/** Subscribes a Kotlin function to the one value of this single. */
infix fun <T : Any> Single<T>.subscribe(onSuccess: (T) -> Unit): Disposable = subscribe(Consumer { onSuccess(it) })

/** The handler of every value (each a success or a failure), waiting for the stream's error handler. */
class SuccessFailureSubscription<T : Any>(val stream: Observable<T>, val onNext: (T) -> Unit)

infix fun <T : Any> Observable<T>.successFailureSubscribe(onNext: (T) -> Unit) = SuccessFailureSubscription(this, onNext)

/** Subscribes the value handler with this handler of the stream's own error. */
infix fun <T : Any> SuccessFailureSubscription<T>.errorSubscribe(onError: (Throwable) -> Unit): Disposable =
    stream.subscribe(Consumer { onNext(it) }, Consumer { onError(it) })
