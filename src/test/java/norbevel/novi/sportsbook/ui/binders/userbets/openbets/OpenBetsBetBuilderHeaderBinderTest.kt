/*
 * Checks the open-bets Bet Builder header binder. A header is created and bound to a model
 * wrapping a ticket with id "BB-3". Then its type caption, a tap on the whole row and a tap on the
 * pin button are checked. The expand callback receives the ticket, whose id is recorded. The pin
 * callback receives a value whose string form is the same id.
 */
package norbevel.novi.sportsbook.ui.binders.userbets.openbets

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutOfferModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetItemStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpenBetsBetBuilderHeaderBinderTest {

    // The bet builder header shows its type and returns; a tap asks to expand it, the pin pins it.
    @Test fun headerShowsTheBetAndReportsItsTaps() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val taps = mutableListOf<String>()
        val binder = OpenBetsBetBuilderHeaderBinder(expandTapped = { taps += "expand ${it.id}" }, pinClick = { taps += "pin $it" })
        // Of the ticket's arguments, only the id "BB-3", the count 1, false and the cash-out state
        // object are given; the rest are null.
        val ticket = OpenBetsItemModel(null, "BB-3", null, 1, null, false, OpenBetItemStateModel(CashoutOfferModel(true, true, true)),
            null, null, null, null, null)
        // The model pairs a non-live conformer with the ticket, an arrow drawable, choicesSize 2
        // and isFromLiveEvent false.
        val model = EventBetBuilderBinderModel(LiveGameConformer(isLive = false), ticket, true, null, R.drawable.ic_arrow_up_white,
            choicesSize = 2, isFromLiveEvent = false)
        val holder = binder.createViewHolder(FrameLayout(context)) as OpenBetsBetBuilderHeaderViewHolder
        binder.bindViewHolder(model, holder)

        // No argument carries this caption, so it comes from the binder or its layout.
        assertEquals("Bet Builder", holder.itemView.findViewById<TextView>(R.id.typeCaption).text.toString())
        // A tap on the row itself is the expand gesture, while the pin button has its own
        // listener, so the two are recorded as separate entries.
        holder.itemView.performClick()
        holder.itemView.findViewById<android.view.View>(R.id.pinButton).performClick()
        assertEquals(listOf("expand BB-3", "pin BB-3"), taps)
    }
}
