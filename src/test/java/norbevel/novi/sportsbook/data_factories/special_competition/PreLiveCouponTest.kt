/*
 * Runs a JSON coupon through PreLiveCouponEventsV2DataFactory and checks both the rows it builds
 * and its collapse bookkeeping. convertCouponLocal splits the parsed array into coupon and
 * competition market views. convertEditCoupon turns those views into rows plus a market count. The
 * collapse calls change state held in the factory, and both the next convertEditCoupon and
 * checkSizeOfCollapsedItems read that state. For this reason one factory instance is used
 * throughout, and each collapse step is followed by rebuilding the rows.
 */
package norbevel.novi.sportsbook.data_factories.special_competition

import com.google.gson.JsonParser
import norbevel.novi.sportsbook.models.local.prelive.CouponEventDateItem
import norbevel.novi.sportsbook.models.local.prelive.GroupedExpandCollapseBinderModel
import norbevel.novi.sportsbook.models.local.prelive.PreLiveMatchModelItem
import norbevel.novi.sportsbook.ui.views.PreliveOddViewModel
import norbevel.novi.sportsbook.utils.delegates.CompetitionsConformerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreLiveCouponTest {

    /**
     * The array holds one match view, one competition (view 10) with markets 7 and 8, and a view
     * of type UNKNOWN. According to the size check below, the UNKNOWN view lands in neither list.
     */
    private val coupon = JsonParser.parseString(
        """[
          {"marketViewType": "COMPETITION_EVENTS", "marketViewId": 1, "viewCaption": "Super League",
           "betViews": [{"betViewKey": "OTHER", "items": [
             {"eventBetContextId": 501, "startDate": "2026-12-20T18:00:00",
              "markets": [{"betTypeSysname": "MRES", "betItems": [{"code": "1"}, {"code": "X"}, {"code": "2"}]}]}]}]},
          {"marketViewType": "COMPETITION", "marketViewId": 10, "viewCaption": "Winner",
           "betViews": [{"marketId": 7, "betItems": [{"code": "A"}, {"code": "B"}]}, {"marketId": 8, "betItems": [{"code": "C"}]}]},
          {"marketViewType": "UNKNOWN", "marketViewId": 11}
        ]"""
    )

    /**
     * Only the coupon data and a fresh conformer are passed; the other arguments stay null.
     */
    private fun rows(factory: PreLiveCouponEventsV2DataFactory, data: CouponTempLocalData) =
        factory.convertEditCoupon(data, null, CompetitionsConformerImpl(), null, null)

    // A plain coupon lists the match under its day with its odds, then each competition under its
    // collapse header with its odds; collapsing hides a competition's odds and the state follows
    // from how many of its markets are collapsed.
    @Test fun couponRowsAndCollapseState() {
        val factory = PreLiveCouponEventsV2DataFactory()
        val data = factory.convertCouponLocal(coupon)
        assertEquals(1 to 1, data.couponMarketViewModel!!.size to data.competitionMarketViewModel!!.size)

        val (open, marketCount) = rows(factory, data)
        assertEquals(2, marketCount)
        assertEquals(1, open.filterIsInstance<CouponEventDateItem>().size)
        assertEquals(listOf("1", "X", "2"), open.filterIsInstance<PreLiveMatchModelItem>().single().odds.map { it.betItem?.code })
        assertEquals(false, open.filterIsInstance<GroupedExpandCollapseBinderModel>().single().isCollapsed)
        assertEquals(listOf("A", "B", "C"), open.filterIsInstance<PreliveOddViewModel>().map { it.betItem?.code })
        assertEquals(StatesOfExpandCollapse.EXPANDED_ALL, factory.checkSizeOfCollapsedItems(marketCount))

        // This only changes state held in the factory, and the rows are rebuilt on the next line
        // to see its effect.
        factory.collapseAllCompetitions(data.competitionMarketViewModel!!, 3)
        val collapsed = rows(factory, data).first
        assertEquals(true, collapsed.filterIsInstance<GroupedExpandCollapseBinderModel>().single().isCollapsed)
        assertEquals(emptyList<Any>(), collapsed.filterIsInstance<PreliveOddViewModel>())
        assertEquals(StatesOfExpandCollapse.COLLAPSED_ALL, factory.checkSizeOfCollapsedItems(marketCount))

        // expandCollapseLeague returns a function that takes a view id and market id pair. Passing
        // 10 to 7 reopens market 7 of view 10, so its odds A and B come back while C of market 8
        // stays hidden. With one market open and one collapsed, the state is MIDDLE.
        factory.expandCollapseLeague(3)(10 to 7)
        assertEquals(listOf("A", "B"), rows(factory, data).first.filterIsInstance<PreliveOddViewModel>().map { it.betItem?.code })
        assertEquals(StatesOfExpandCollapse.MIDDLE, factory.checkSizeOfCollapsedItems(marketCount))

        factory.expandCompetitions(3)
        assertEquals(StatesOfExpandCollapse.EXPANDED_ALL, factory.checkSizeOfCollapsedItems(marketCount))
    }
}
