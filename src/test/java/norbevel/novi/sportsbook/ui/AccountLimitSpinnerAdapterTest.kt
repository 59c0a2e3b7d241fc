/*
 * Checks the limit spinner adapter against two options. It reports the count, fills a freshly
 * inflated row with the caption and hides the icon. When that row is passed back as the convert
 * view, it is reused and rebound with the second caption.
 */
package norbevel.novi.sportsbook.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import norbevel.novi.sportsbook.R
import novi.bluebrown.library.account.models.limits.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountLimitSpinnerAdapterTest {

    // Each dropdown row shows its option's caption with the icon hidden; a recycled row is rebound.
    @Test fun rowsShowCaptionsAndRecycledRowIsRebound() {
        val context = RuntimeEnvironment.getApplication()
        val options = listOf(Options(10, "Daily"), Options(70, "Weekly"))
        val adapter = AccountLimitSpinnerAdapter(context, options)
        val parent = FrameLayout(context)

        assertEquals(2, adapter.count)
        // A null convert view forces the adapter to inflate a new row.
        val row = adapter.getView(0, null, parent)
        assertEquals("Daily", row.findViewById<TextView>(R.id.textViewValue).text.toString())
        assertEquals(View.GONE, row.findViewById<ImageView>(R.id.imageViewIcon).visibility)

        val recycled = adapter.getView(1, row, parent)
        // assertSame proves the convert view is reused, not replaced, so the caption check that
        // follows shows the rebinding.
        assertSame(row, recycled)
        assertEquals("Weekly", recycled.findViewById<TextView>(R.id.textViewValue).text.toString())
        // getItem hands back the very list element, not an equal copy.
        assertSame(options[1], adapter.getItem(1))
    }
}
