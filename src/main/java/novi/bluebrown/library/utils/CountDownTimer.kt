package novi.bluebrown.library.utils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Runs its operation each time the period runs out; reset starts the period again.
 */
class CountDownTimer(private val period: Long, private val unit: TimeUnit) {

    private var operation: () -> Unit = {}
    private var ticks: Disposable? = null

    fun setOperation(operation: () -> Unit) {
        this.operation = operation
    }

    fun start() {
        ticks?.dispose()
        ticks = Observable.interval(period, period, unit).subscribe { operation() }
    }

    fun reset() = start()

    fun stop() {
        ticks?.dispose()
        ticks = null
    }
}
