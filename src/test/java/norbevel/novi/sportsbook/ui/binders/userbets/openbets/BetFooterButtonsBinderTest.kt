/*
 * Checks the open-bet footer binder. The model gives a bet id, notifications on and no partial
 * cash-out, so the partial cash-out button is hidden and share is shown. The share, rebet and
 * notification taps each reach their own lambda, and all are recorded in order in one list.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.BetFooterButtonsBinderModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BetFooterButtonsBinderTest {

    // The footer of an open bet shows the buttons its model asks for; each tap reports the bet.
    @Test fun footerShowsItsButtonsAndTapsReportTheBet() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val taps = mutableListOf<String>()
        // Each lambda appends a tagged string, so one list shows both which callback ran and in
        // what order.
        val binder = BetFooterButtonsBinder(
            shareAction = { taps += "share $it" },
            toggleBetNotification = { taps += "notify ${it.first} ${it.second}" },
            rebetAction = { taps += "rebet $it" }
        )
        val holder = binder.createViewHolder(FrameLayout(context)) as OpenBetFooterButtonsViewHolder
        binder.bindViewHolder(
            BetFooterButtonsBinderModel("B-7", betNotificationEnabled = true, showPartialCashoutButton = false),
            holder
        )
        val root = holder.itemView
        assertEquals(View.GONE, root.findViewById<View>(R.id.partialCashoutButton).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.shareButton).visibility)
        root.findViewById<View>(R.id.shareButton).performClick()
        root.findViewById<View>(R.id.reBetButton).performClick()
        // The notification callback receives a pair of the bet id and the model's notification
        // flag, which is true here.
        root.findViewById<View>(R.id.notificationsButton).performClick()
        // The list order matches the click order because performClick calls each listener
        // synchronously.
        assertEquals(listOf("share B-7", "rebet B-7", "notify B-7 true"), taps)
    }
}
