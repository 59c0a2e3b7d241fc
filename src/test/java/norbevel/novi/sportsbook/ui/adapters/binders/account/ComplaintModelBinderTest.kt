/*
 * Checks the complaint row binder. A bound row shows the complaint's fields, its status colour as
 * a ColorDrawable background and a reformatted date, and its extra link calls back only for
 * complaints that have a status. The first holder is then rebound with a status-less complaint, to
 * show that the binder clears the link and colour left from the earlier bind.
 */
package norbevel.novi.sportsbook.ui.adapters.binders.account

import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.account.ComplaintModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComplaintModelBinderTest {

    // A complaint row shows category, text, status on its colour and the date; the link opens
    // the complaint only when it has a status.
    @Test fun rowShowsComplaintAndLinkOpensItWhenItHasAStatus() {
        // The date string carries no zone; fixing UTC keeps the expected "05-03-2024 14:07" from
        // depending on the machine.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
        val context = RuntimeEnvironment.getApplication()
        var opened: ComplaintModel? = null
        val binder = ComplaintModelBinder { opened = it }
        // The arguments are, in order: category, description, a status string resource id, a
        // status colour resource id and the date.
        val complaint = ComplaintModel("Payments", "Late withdrawal", R.string.euro_symbol, R.color.black, "2024-03-05T14:07:00")
        val holder = binder.createViewHolder(FrameLayout(context)) as ComplaintModelViewBinderViewHolder
        binder.bindViewHolder(complaint, holder)

        with(holder.binding) {
            assertEquals("Payments", category.text.toString())
            assertEquals("Late withdrawal", desc.text.toString())
            assertEquals(context.getString(R.string.euro_symbol), status.text.toString())
            assertEquals(ContextCompat.getColor(context, R.color.black), (status.background as ColorDrawable).color)
            // The input "2024-03-05T14:07:00" becomes day-month-year, then hours:minutes.
            assertEquals("05-03-2024 14:07", timeDate.text.toString())
            descExtraLink.performClick()
        }
        assertSame(complaint, opened)

        opened = null
        val noStatus = binder.createViewHolder(FrameLayout(context)) as ComplaintModelViewBinderViewHolder
        binder.bindViewHolder(complaint.copy(status = null, date = null), noStatus)
        // A null date leaves the date text empty, not a placeholder.
        assertEquals("", noStatus.binding.timeDate.text.toString())
        noStatus.binding.descExtraLink.performClick()
        assertNull(opened)

        // A recycled row keeps neither the last complaint's link nor its status colour.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        binder.bindViewHolder(complaint.copy(status = null), holder)
        holder.binding.descExtraLink.performClick()
        assertNull(opened)
        // Rebinding without a status must remove the background set by the first bind, not leave
        // the old ColorDrawable in place.
        assertNull(holder.binding.status.background)
    }
}
