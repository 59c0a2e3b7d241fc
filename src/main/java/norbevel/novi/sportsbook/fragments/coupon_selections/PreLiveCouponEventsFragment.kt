/*
 * Loads the coupon menu once and keeps the items whose marketViewGroupId is in the LEAGUE_IDS
 * argument. It turns them into league models carrying their tab lists and hands them, with the
 * first match's rootMarketId, to the view model. From then on the view model drives the screen:
 * render lists the league titles, the selected league's subItems become the pager tabs, and its
 * button state sets the expand/collapse-all icon. The tabs field is shared by the selection
 * observer, the pager adapter and the tab mediator. The menu subscription outlives view recreation
 * and is disposed only in onDestroy.
 */
package norbevel.novi.sportsbook.fragments.coupon_selections

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import io.reactivex.disposables.Disposable
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseFragment
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.models.coupon.CouponLeagueModel
import norbevel.novi.sportsbook.models.coupon.CouponMarketViews
import norbevel.novi.sportsbook.ui.binders.coupon.CouponLeagueTitleBinder
import norbevel.novi.sportsbook.ui.viewmodels.PreLiveCouponEventsV2ViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.submitLoaded
import novi.bluebrown.library.sportsbook.controllers.coupon.CouponMenuController
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMenuItemModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The coupon page (preLiveCouponEventsFragment) of the leagues a link or push chose (LEAGUE_IDS):
 * those leagues, as the coupon menu holds them with their tabs, go to the view model with their
 * root market (none found gives the view model's not-found error); the leagues show as titles
 * (a tap selects one), the selected league's tabs through the pager, and the expand/collapse-all
 * button follows the view model.
 */
class PreLiveCouponEventsFragment : BaseFragment<PreLiveCouponEventsV2ViewModel>() {

    override val viewModel: PreLiveCouponEventsV2ViewModel by viewModel()

    private val couponMenuController: CouponMenuController by lazy { CouponMenuController() }
    /**
     * Fragment-scoped rather than view-scoped: once set, a recreated view, for example on return
     * from the back stack, does not fetch the menu again.
     */
    private var couponMenuDisposable: Disposable? = null
    private var pagerAdapter: PreLiveSpecialCouponEventViewPagerAdapter? = null
    private var tabs: List<CouponMarketViews> = emptyList()
    private var leagueBinders: List<BaseItemViewBinder<*, *>> = emptyList()
    private var leaguesAdapter: AdapterBinder? = null

    override fun getLayoutRes(): Int = R.layout.fragment_pre_live_coupon_events

    override fun initLayout(view: View) {
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        val expandCollapseAll = view.findViewById<ImageView>(R.id.expandCollapseAll)
        // The same binder list is kept so that render can pass it back to submitLoaded.
        leagueBinders = listOf(CouponLeagueTitleBinder(viewModel.recreateRecyclerListAndSetSelectedItem()))
        leaguesAdapter = getAdapterBinder(*leagueBinders.toTypedArray())
        view.findViewById<RecyclerView>(R.id.leaguesRecyclerView).adapter = leaguesAdapter
        // Starts with whatever tabs currently holds, which is empty on first creation; later
        // selections arrive through updateData.
        pagerAdapter = PreLiveSpecialCouponEventViewPagerAdapter(this, tabs)
        viewPager.adapter = pagerAdapter
        // The mediator reads the tabs field rather than a captured list. getOrNull yields a null
        // caption if a position runs past the list while it is being replaced.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabLayout), viewPager) { tab, position ->
            tab.text = tabs.getOrNull(position)?.caption
        }.attach()

        viewModel.observeSelectedCouponLeagueItem(viewLifecycleOwner) { league ->
            tabs = league?.subItems.orEmpty()
            // Tabs is reassigned before updateData so the mediator's captions and the pager's
            // pages come from the same list.
            pagerAdapter?.updateData(tabs)
        }
        viewModel.observeExpandCollapseButtonState(viewLifecycleOwner) { enabled ->
            expandCollapseAll.isEnabled = enabled == true
            expandCollapseAll.alpha = viewModel.setOpacityExpandCollapseButton()
            expandCollapseAll.setImageResource(viewModel.setExpandCollapseImageState())
        }
        expandCollapseAll.setOnClickListener { viewModel.setToggleAll() }

        // Prevents a second subscription when the view is rebuilt while the fragment survives.
        if (couponMenuDisposable == null) fetchChosenLeagues()
    }

    private fun fetchChosenLeagues() {
        // A missing argument gives an empty id list, so nothing matches and the view model
        // receives no leagues with root market -1.
        val leagueIds = requireArguments().getIntArray(LEAGUE_IDS)?.toList().orEmpty()
        // Subscribes before starting the request. Each emission is filtered and forwarded. A
        // failed result gives a null menu, which also ends as no leagues with -1.
        couponMenuDisposable = couponMenuController.response.subscribe { result ->
            val (leagues, rootMarketId) = chosenLeagues(result.getOrNull(), leagueIds)
            viewModel.optionToFetchData(leagues, rootMarketId)
        }
        couponMenuController.initRequest()
        couponMenuController.fetchData()
    }

    /** The menu's leagues among [leagueIds], with their tabs, and the root market of the first. */
    private fun chosenLeagues(menu: JsonElement?, leagueIds: List<Int>): Pair<List<CouponLeagueModel>, Int> {
        // A menu that is not an array gives no items; a missing marketViewGroupId is null and
        // never matches. Example: with ids [12, 40] and a menu holding 12, 7, 40, items are 12
        // then 40, in menu order rather than argument order.
        val items = (menu as? JsonArray)?.map { it.asJsonObject }
            ?.filter { it.get("marketViewGroupId")?.asInt in leagueIds }.orEmpty()
        val leagues = items.map { item ->
            viewModel.convertLeagueModel(gson.fromJson(item, CouponMenuItemModel::class.java)).apply {
                // The tabs are parsed separately from the same JSON object; a missing subItems
                // leaves them null.
                subItems = gson.fromJson(item.get("subItems"), Array<CouponMarketViews>::class.java)?.toList()
            }
        }
        // Only the first matching item supplies the root market; -1 marks that nothing matched.
        return leagues to (items.firstOrNull()?.get("rootMarketId")?.asInt ?: -1)
    }

    /** The chosen leagues, as the view model lists them. */
    override fun render(viewState: ViewState) {
        leaguesAdapter?.submitLoaded(viewState, leagueBinders)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed here, not in onDestroyView, which keeps the guard in initLayout consistent.
        couponMenuDisposable?.dispose()
    }

    companion object {
        const val LEAGUE_IDS = "LEAGUE_IDS"
        /**
         * One Gson instance is shared by every instance of this screen.
         */
        private val gson = Gson()
    }
}
