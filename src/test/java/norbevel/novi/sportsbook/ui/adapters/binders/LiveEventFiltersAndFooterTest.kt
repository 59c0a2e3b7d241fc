/*
 * Drives the live-event market filter strip binder and the footer view holder through real
 * inflated layouts under Robolectric. The strip test creates a holder from the binder and binds a
 * model with two filters. It lays the row out at phone size so the nested RecyclerView creates
 * chip children, then checks each view and fires taps that land in the three lambdas given to the
 * binder. The footer test inflates the footer binding directly and inspects the link spans in its
 * text.
 */
package norbevel.novi.sportsbook.ui.adapters.binders

import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.HolderV2FooterBinding
import norbevel.novi.sportsbook.models.BetBuilderModeState
import norbevel.novi.sportsbook.models.EventFiltersTabViewModel
import norbevel.novi.sportsbook.models.EventFooterViewModel
import norbevel.novi.sportsbook.ui.adapters.binders.liveEventBinders.LiveEventFooterViewHolder
import norbevel.novi.sportsbook.ui.adapters.binders.liveEventBinders.LiveEventMarketMultipleFiltersBinder
import norbevel.novi.sportsbook.ui.adapters.binders.liveEventBinders.LiveEventMarketMultipleFiltersViewHolder
import norbevel.novi.sportsbook.ui.viewmodels.MarketFilterViewModel
import androidx.appcompat.widget.SwitchCompat
import android.widget.ImageView
import android.text.Spanned
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveEventFiltersAndFooterTest {

    /**
     * The layouts are inflated with the app theme, because widgets such as SwitchCompat need an
     * AppCompat theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * A RecyclerView creates item views only during layout, so the strip must be measured and laid
     * out before its chips can be read: exactly 1080 pixels wide and at most 1920 high.
     */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    // The strip shows one chip a filter (title, count, underline on the selected one), the
    // Bet-Builder switch in the model's mode and the expand icon; each tap reaches its callback.
    @Test fun filterStripShowsChipsAndReportsTaps() {
        // Each callback writes into a local, so the assertions can see which lambda the binder
        // called and with what value.
        var clicked: MarketFilterViewModel? = null
        var toggledMarkets = 0
        var betBuilder: Boolean? = null
        val binder = LiveEventMarketMultipleFiltersBinder(
            onMarketFilterClick = { clicked = it },
            toggleMarketState = { toggledMarkets++ },
            onToggle = { betBuilder = it }
        )
        val filters = listOf(
            MarketFilterViewModel(title = "All", selected = true),
            MarketFilterViewModel(title = "Goals", count = 3)
        )
        // The arguments are, in order: the filters, an expand drawable, a View visibility value
        // and the Bet Builder model in the ON state.
        val model = EventFiltersTabViewModel(
            filters, R.drawable.ic_expand_white, View.VISIBLE,
            EventFiltersTabViewModel.BetBuilderModel(BetBuilderModeState.BET_BUILDER_ON)
        )
        val holder = binder.createViewHolder(FrameLayout(context)) as LiveEventMarketMultipleFiltersViewHolder
        binder.bindViewHolder(model, holder)
        layOut(holder.itemView)

        val switch = holder.itemView.findViewById<SwitchCompat>(R.id.betBuilderSwitch)
        assertTrue(switch.isChecked)
        assertEquals(View.VISIBLE, switch.visibility)
        // Setting isChecked in code also fires the checked-change listener, so this acts as a user
        // toggle and the callback must receive false.
        switch.isChecked = false
        assertEquals(false, betBuilder)

        val expand = holder.itemView.findViewById<ImageView>(R.id.expandCollapseMarkets)
        assertEquals(View.VISIBLE, expand.visibility)
        // performClick runs the listener synchronously, so the counter is already 1 on the next
        // line.
        expand.performClick()
        assertEquals(1, toggledMarkets)

        val chips = holder.itemView.findViewById<RecyclerView>(R.id.filterRecyclerView)
        // Two children means both filters became chips; without the layOut call above this would
        // be 0.
        assertEquals(2, chips.childCount)
        val all = chips.getChildAt(0)
        val goals = chips.getChildAt(1)
        assertEquals("All", all.findViewById<TextView>(R.id.filter_title).text.toString())
        // "All" was given no count, so its count view is gone, and its selected flag shows the
        // underline. "Goals" shows its count 3 as text and no underline.
        assertEquals(View.GONE, all.findViewById<View>(R.id.filter_count).visibility)
        assertEquals(View.VISIBLE, all.findViewById<View>(R.id.filter_selected).visibility)
        assertEquals("3", goals.findViewById<TextView>(R.id.filter_count).text.toString())
        assertEquals(View.GONE, goals.findViewById<View>(R.id.filter_selected).visibility)

        // A tap on the chip must hand back the same MarketFilterViewModel instance from the list.
        goals.performClick()
        assertSame(filters[1], clicked)
    }

    // The footer shows the footer text with a link that taps can follow.
    @Test fun footerShowsClickableLinks() {
        val parent: ViewGroup = FrameLayout(context)
        // The footer holder is built straight from an inflated binding, not through a binder;
        // attachToParent false leaves the parent empty.
        val holder = LiveEventFooterViewHolder(HolderV2FooterBinding.inflate(android.view.LayoutInflater.from(context), parent, false))
        // The holder is bound with a default model, so the footer text comes from the holder's own
        // side, not from the test.
        holder.bind(EventFooterViewModel())
        val text = holder.itemView.findViewById<TextView>(R.id.footerText)
        assertTrue(text.text.isNotEmpty())
        // Without LinkMovementMethod, URL spans are drawn but taps on them do nothing, so this
        // checks that the link can actually be followed.
        assertTrue(text.movementMethod is LinkMovementMethod)
        // The cast needs the text to be a Spanned, and exactly one URLSpan is expected across its
        // whole length.
        val links = (text.text as Spanned).getSpans(0, text.text.length, URLSpan::class.java)
        assertEquals(1, links.size)
    }
}
