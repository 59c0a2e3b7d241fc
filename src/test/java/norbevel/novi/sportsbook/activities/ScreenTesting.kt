package norbevel.novi.sportsbook.activities

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds; a [step] also moves the clock that far each time, so
 * paused frames (fragment transitions) run too. The clock moves at least a millisecond a time: a
 * view's layout request holds the main looper's plain messages (the replies among them) behind a
 * sync barrier until the next frame, which comes only with the clock.
 */
fun idleUntil(step: Duration = Duration.ofMillis(1), done: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** Logs the user in from the home screen as a user finds it: once the start has fetched the guest's session. */
fun HomeScreen.logIn(username: String) {
    idleUntil { userViewModel.user != null }
    userViewModel.loginUser(username, "Secret123", false, false)
}
