package novi.bluebrown.library.sportsbook.external

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SportBookUtilsTest {

    // The delayed cash-out query waits the server's time span, read in whole seconds.
    @Test fun timeSpanIsReadInSecondsOrMillis() {
        assertEquals(7L, SportBookUtils.getTimeAsLong("00:00:07.5000000", true))
        assertEquals(7500L, SportBookUtils.getTimeAsLong("00:00:07.5000000", false))
        assertEquals(3723L, SportBookUtils.getTimeAsLong("01:02:03", true))
        assertEquals(5L, SportBookUtils.getTimeAsLong("5", true))
    }
}
