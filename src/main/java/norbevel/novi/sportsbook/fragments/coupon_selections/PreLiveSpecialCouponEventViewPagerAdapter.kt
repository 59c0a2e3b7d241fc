/*
 * Builds one PreLiveSpecialCouponEventsTabFragment page for each CouponMarketViews in the list.
 * Each page's argument Bundle carries its market data, display type, market-view group id, caption
 * and, when found, a bet context id. When the coupon's display type passes isEnriched, the page
 * lists all of its sub-items. Otherwise it gets a single entry built from the coupon itself. Pages
 * are identified through getItemId and containsItem, so when updateData swaps the list, the pager
 * drops pages whose group id is no longer present.
 */
package norbevel.novi.sportsbook.fragments.coupon_selections

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import norbevel.novi.sportsbook.data_factories.special_competition.CouponSubItemData
import norbevel.novi.sportsbook.data_factories.special_competition.isEnriched
import norbevel.novi.sportsbook.fragments.special_competition.PreLiveSpecialCouponEventsTabFragment
import norbevel.novi.sportsbook.models.coupon.CouponMarketViews

class PreLiveSpecialCouponEventViewPagerAdapter(
    fragment: Fragment,
    private var subItem: List<CouponMarketViews>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return subItem.size
    }

    override fun createFragment(position: Int): Fragment {
        var bwPartypantId: Int? = null
        val couponMarketData = ArrayList<CouponSubItemData>()
        val toRet = subItem.getOrNull(position)

        // In the enriched case every sub-item of this coupon becomes one CouponSubItemData. For
        // example, three sub-items give three entries. The bet context id then comes from this
        // coupon's own first sub-item and its first market view.
        if (toRet?.displayType.isEnriched()) {
            bwPartypantId =
                toRet?.subItems?.firstOrNull()?.marketViews?.firstOrNull()?.betContextId
            couponMarketData.addAll(toRet?.subItems?.map {
                CouponSubItemData(
                    it.marketViewGroupSysname,
                    it.marketViewGroupId,
                    it.caption
                )
            } ?: listOf())
        } else {
            // The bet context id is taken from the first coupon whose display type is 1
            bwPartypantId =
                subItem.firstOrNull { it.displayType == 1 }?.subItems?.firstOrNull()?.marketViews?.firstOrNull()?.betContextId
            // Outside the enriched case the page shows only this coupon's own group, as a
            // one-entry list.
            couponMarketData.add(
                CouponSubItemData(
                    toRet?.marketViewGroupSysname,
                    toRet?.marketViewGroupId,
                    toRet?.caption
                )
            )

        }

        return PreLiveSpecialCouponEventsTabFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(
                    COUPON_SUB_ITEM_DATA,
                    couponMarketData
                )
                // A missing display type is sent as 0.
                putInt(DISPLAY_TYPE_SELECTED, toRet?.displayType ?: 0)
                // When no bet context id was found, the key is left out of the bundle rather than
                // written with a default.
                bwPartypantId?.let {
                    putInt(COMPETITION_HISTORY_BET_CONTEXT_ID, it)
                }
                // These two keys are written as literals; a missing group id goes as 0 and a
                // missing caption as an empty string.
                putInt(
                    "MARKET_VIEW_IDS",
                    subItem[position].marketViewGroupId ?: 0
                )

                putString(
                    "MARKET_VIEW_CAPTIONS",
                    subItem[position].caption ?: ""
                )
            }
        }
    }


    /**
     * A tab is known by its market-view group, so the pages of another league's tabs are made
     * anew rather than kept from the tab that stood at their position.
     */
    override fun getItemId(position: Int): Long =
        subItem.getOrNull(position)?.marketViewGroupId?.toLong() ?: position.toLong()

    /**
     * FragmentStateAdapter asks this whether a kept fragment's id still belongs to the data. Every
     * current position is checked, so the cost grows with the list size.
     */
    override fun containsItem(itemId: Long): Boolean =
        subItem.indices.any { getItemId(it) == itemId }

    /**
     * A null list is ignored and the current pages stay; otherwise the whole set is refreshed at
     * once.
     */
    fun updateData(newData: List<CouponMarketViews>?) {
        newData?.let {
            subItem = it
            notifyDataSetChanged()
        }
    }

    companion object {
        const val DISPLAY_TYPE_SELECTED = "DISPLAY_TYPE_SELECTED"
        /**
         * The stored key string is COUPON_MARKET_DATA, not the constant's name, so readers of the
         * bundle should go through this constant.
         */
        const val COUPON_SUB_ITEM_DATA = "COUPON_MARKET_DATA"
        const val COMPETITION_HISTORY_BET_CONTEXT_ID = "COMPETITION_HISTORY_BET_CONTEXT_ID"
    }
}
