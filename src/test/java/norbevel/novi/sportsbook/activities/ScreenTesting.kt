package norbevel.novi.sportsbook.activities

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds; a [step] also moves the clock that far each time, so
 * paused frames (fragment transitions) run too.
 */
fun idleUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}
