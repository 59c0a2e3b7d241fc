package norbevel.novi.shared_module.utils

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Counts the user's gameplay time. The clock runs while the app is in the foreground ([start] /
 * [stop]) and counts only between [startGameplayTimer] and [stopGameplayTimer]; each counted
 * second is emitted on [gameplayTimer] as the total seconds played so far.
 */
object TimerManager {
    val gameplayTimer: PublishSubject<Long> = PublishSubject.create()

    private var ticker: Subscription? = null
    private var gameplayRunning = false
    private var gameplaySeconds = 0L

    fun start() {
        if (ticker?.isUnsubscribed == false) return
        ticker = Observable.interval(1, TimeUnit.SECONDS).subscribe { tick() }
    }

    fun stop() {
        ticker?.unsubscribe()
        ticker = null
    }

    @Synchronized
    fun startGameplayTimer() {
        if (!gameplayRunning) gameplaySeconds = 0
        gameplayRunning = true
    }

    @Synchronized
    fun stopGameplayTimer() {
        gameplayRunning = false
        gameplaySeconds = 0
    }

    @Synchronized
    private fun tick() {
        if (!gameplayRunning) return
        gameplaySeconds++
        gameplayTimer.onNext(gameplaySeconds)
    }
}
