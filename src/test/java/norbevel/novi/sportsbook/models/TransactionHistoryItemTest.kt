/*
 * Checks how a wallet transaction row built from a backend response formats its placement
 * timestamp and picks its action-type label.
 */
package norbevel.novi.sportsbook.models

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.TransactionHistoryItemResponse
import norbevel.novi.sportsbook.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class TransactionHistoryItemTest {

    // A wallet row splits its placement time into the date and the time (with its AM/PM mark).
    @Test fun rowShowsDateAndTimeOfPlacement() {
        // Fixing the default zone to UTC and the locale to US keeps the expected strings the same
        // on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        NoviAccountStorage.shared.currentLocale = Locale.US
        val item = TransactionHistoryItem(
            TransactionHistoryItemResponse(12, "2026-03-05T18:30:00.000", "Deposit", 10.0, "DEPOSIT")
        )
        // The date reads day/month/year, and 18:30 becomes 06:30 PM in 12-hour form.
        assertEquals("05/03/2026", item.getDate())
        assertEquals("06:30 PM", item.getTime())
        assertEquals(R.string.DEPOSIT, item.walletActionTypeResId)
    }
}
