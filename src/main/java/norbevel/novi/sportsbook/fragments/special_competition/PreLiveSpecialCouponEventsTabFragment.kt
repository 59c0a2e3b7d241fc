/*
 * Shows one tab of a special-competition coupon in a RecyclerView. It uses the parent
 * PreLiveCouponEventsFragment's view model, so all tabs share one. Binders are built when the view
 * is created. On resume, the tab observes the view model's pager data and asks it to fetch this
 * tab's rows from the arguments the pager adapter set; on pause, that observation stops, so only
 * the visible tab receives updates. Rows are filtered to those some binder can draw before
 * submission. Tapping a team opens a dialog of its form.
 */
package norbevel.novi.sportsbook.fragments.special_competition

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.data_factories.special_competition.CouponSubItemData
import norbevel.novi.sportsbook.fragments.coupon_selections.PreLiveCouponEventsFragment
import norbevel.novi.sportsbook.fragments.coupon_selections.PreLiveSpecialCouponEventViewPagerAdapter
import norbevel.novi.sportsbook.ui.binders.coupon.CompetitionHeaderBinder
import norbevel.novi.sportsbook.ui.binders.coupon.CouponEventDateBinder
import norbevel.novi.sportsbook.ui.binders.coupon.CouponMatchBinder
import norbevel.novi.sportsbook.ui.binders.coupon.CouponOddBinder
import norbevel.novi.sportsbook.ui.binders.coupon.MarketHeaderCaptionBinder
import norbevel.novi.sportsbook.ui.binders.coupon.TopMatchesCarouselBinder
import norbevel.novi.sportsbook.ui.binders.special_competition.StageChipsBinder
import norbevel.novi.sportsbook.ui.binders.special_competition.StagesRankingCarouselBinder
import norbevel.novi.sportsbook.ui.binders.special_competition.StagesTableBinder
import norbevel.novi.sportsbook.ui.binders.special_competition.TopTeamsCarouselBinder
import norbevel.novi.sportsbook.ui.viewmodels.PreLiveCouponEventsV2ViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder

/**
 * One tab of the coupon page: the rows of its market-view groups (the arguments the pager adapter
 * gives), as the page's view model builds them while the tab shows. Rows without a binder here
 * are left out.
 */
class PreLiveSpecialCouponEventsTabFragment : Fragment(R.layout.common_recycler) {

    /**
     * This is a getter, not a stored field, so it resolves the parent on every read. It throws if
     * the fragment is not hosted inside a PreLiveCouponEventsFragment, so read it only while
     * attached.
     */
    private val viewModel: PreLiveCouponEventsV2ViewModel
        get() = (requireParentFragment() as PreLiveCouponEventsFragment).viewModel

    private var binders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var adapterBinder: AdapterBinder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Several binders take callbacks from the shared view model, so taps reach it directly.
        // The same list also decides which rows survive filtering in onResume.
        binders = listOf(
            CouponEventDateBinder(),
            CouponMatchBinder(),
            CompetitionHeaderBinder(viewModel.expandCollapseGroup),
            CouponOddBinder(),
            MarketHeaderCaptionBinder(),
            TopMatchesCarouselBinder(),
            StageChipsBinder(viewModel.chipSelectedAction()),
            StagesTableBinder(viewModel.toggleHeaderStatistics()),
            StagesRankingCarouselBinder(),
            TopTeamsCarouselBinder(onTeamClicked = ::showTeamForm)
        )
        adapterBinder = getAdapterBinder(*binders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
    }

    /** The shown tab's rows are fetched and followed; the view model holds one tab's rows at a time. */
    override fun onResume() {
        super.onResume()
        // Rows whose class no binder handles are dropped. For example, three rows where one has no
        // matching binder submit two.
        viewModel.observeViewPagerFragmentData(viewLifecycleOwner) { rows ->
            adapterBinder?.submitList(rows?.filter { row -> binders.any { it.modelClass.isInstance(row) } })
        }
        // requireArguments throws if the pager adapter set none. The context id uses -1 as its
        // absent marker, so a stored -1 is sent as null.
        val arguments = requireArguments()
        viewModel.fetchDataForSelectedTabItem(
            arguments.getInt(PreLiveSpecialCouponEventViewPagerAdapter.DISPLAY_TYPE_SELECTED),
            arguments.getParcelableArrayList<CouponSubItemData>(PreLiveSpecialCouponEventViewPagerAdapter.COUPON_SUB_ITEM_DATA),
            arguments.getInt(PreLiveSpecialCouponEventViewPagerAdapter.COMPETITION_HISTORY_BET_CONTEXT_ID, -1).takeIf { it != -1 }
        )
    }

    override fun onPause() {
        super.onPause()
        // Uses the same owner that observed in onResume, pairing each resume with this pause.
        viewModel.stopCouponTabItemsObservation(viewLifecycleOwner)
    }

    /** A team's latest matches in the selected stage. */
    private fun showTeamForm(teamId: Int) {
        // The dialog items get a null listener, so they are display-only. A missing team caption
        // appears as "null" through the string template.
        val form = viewModel.getSelectedTeamFormData(teamId)
        AlertDialog.Builder(requireContext())
            .setTitle(form.teamName)
            .setItems(form.teamFormMatches.orEmpty().map { "${it.homeTeam?.team?.caption} - ${it.awayTeam?.team?.caption}" }.toTypedArray(), null)
            .show()
    }
}
