package novi.bluebrown.library.sportsbook.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchGroupTest {

    // The session and config replies are joined: notify runs once, after the last one leaves.
    @Test fun notifyRunsOnceWhenTheLastTaskLeaves() {
        val group = DispatchGroup()
        var runs = 0
        group.enter()
        group.enter()
        group.notify { runs++ }
        group.leave()
        assertEquals(0, runs)
        group.leave()
        group.leave()
        assertEquals(1, runs)
    }
}
