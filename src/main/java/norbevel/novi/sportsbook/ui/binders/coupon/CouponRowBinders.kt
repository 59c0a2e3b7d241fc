package norbevel.novi.sportsbook.ui.binders.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.data_factories.special_competition.EnrichedPreLiveMatchModelItemWrapper
import norbevel.novi.sportsbook.models.local.prelive.CouponEventDateItem
import norbevel.novi.sportsbook.models.local.prelive.CouponTitleModelItemView
import norbevel.novi.sportsbook.models.local.prelive.GroupedExpandCollapseBinderModel
import norbevel.novi.sportsbook.models.local.prelive.PreLiveMatchModelItem
import norbevel.novi.sportsbook.models.special_competition.MarketHeaderCaptionBinderModel
import norbevel.novi.sportsbook.models.special_competition.TopMatchesCarouselBinderModel
import norbevel.novi.sportsbook.ui.views.PreliveOddViewModel

/** A coupon row drawn as a title and a detail text (holder_coupon_row). */
class CouponRowViewHolder<T>(view: View, private val show: CouponRowViewHolder<T>.(T) -> Unit) :
    BaseItemViewHolder<T>(view) {
    val title: TextView = view.findViewById(R.id.rowTitle)
    val detail: TextView = view.findViewById(R.id.rowDetail)

    override fun bind(data: T) = show(data)
}

/**
 * Binds the rows of one model class through [show]. The binders share one layout, so each view
 * type is taken from its model class.
 */
open class CouponRowBinder<T : Any>(
    modelClass: Class<T>,
    private val show: CouponRowViewHolder<T>.(T) -> Unit
) : BaseItemViewBinder<T, CouponRowViewHolder<T>>(modelClass) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = CouponRowViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.holder_coupon_row, parent, false), show
    )

    override fun bindViewHolder(model: T, viewHolder: CouponRowViewHolder<T>) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun getItemType(): Int = modelClass.name.hashCode()
}

/** One text of a [CouponLinesBinder] row: a tap runs [onTap]; a selected one shows selected. */
data class CouponLine(val text: String?, val isSelected: Boolean = false, val onTap: (() -> Unit)? = null)

/**
 * Binds the rows of one model class as the texts [lines] makes of it, side by side or one under
 * another ([orientation]).
 */
open class CouponLinesBinder<T : Any>(
    modelClass: Class<T>,
    private val orientation: Int,
    private val lines: (T, View) -> List<CouponLine>
) : BaseItemViewBinder<T, BaseItemViewHolder<T>>(modelClass) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : BaseItemViewHolder<T>(
        LayoutInflater.from(parent.context).inflate(R.layout.holder_coupon_lines, parent, false)
    ) {
        override fun bind(data: T) {
            val container = itemView as LinearLayout
            container.orientation = orientation
            container.removeAllViews()
            lines(data, itemView).forEach { line ->
                container.addView(TextView(context).apply {
                    text = line.text
                    isSelected = line.isSelected
                    line.onTap?.let { onTap -> setOnClickListener { onTap() } }
                })
            }
        }
    }

    override fun bindViewHolder(model: T, viewHolder: BaseItemViewHolder<T>) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun getItemType(): Int = modelClass.name.hashCode()
}

/** The day the events below it start on. */
class CouponEventDateBinder : CouponRowBinder<CouponEventDateItem>(CouponEventDateItem::class.java, {
    title.text = it.time
    detail.text = null
})

/** A match: its selections' captions and their codes. */
class CouponMatchBinder : CouponRowBinder<PreLiveMatchModelItem>(PreLiveMatchModelItem::class.java, { match ->
    title.text = match.odds.mapNotNull { it.betItem?.caption }.joinToString(" - ")
    detail.text = match.odds.mapNotNull { it.betItem?.code }.joinToString("  ")
})

/** A competition's header; a tap collapses or expands all its markets. */
class CompetitionHeaderBinder(
    expandCollapseGroup: (Pair<MutableSet<Int?>?, Int?>) -> Unit
) : CouponRowBinder<GroupedExpandCollapseBinderModel>(GroupedExpandCollapseBinderModel::class.java, { header ->
    title.text = header.caption
    detail.text = null
    itemView.setOnClickListener { expandCollapseGroup(Pair(header.marketIds, header.marketViewId)) }
})

/** One odd of a competition's market: its caption and code. */
class CouponOddBinder : CouponRowBinder<PreliveOddViewModel>(PreliveOddViewModel::class.java, {
    title.text = it.betItem?.caption
    detail.text = it.betItem?.code
})

/** One of the chosen leagues, the selected one shown selected; a tap selects it by its group id. */
class CouponLeagueTitleBinder(onLeagueSelected: (Int?) -> Unit) :
    CouponLinesBinder<CouponTitleModelItemView>(CouponTitleModelItemView::class.java, LinearLayout.HORIZONTAL, { league, _ ->
        listOf(CouponLine(league.data.caption, league.isSelected) { onLeagueSelected(league.marketViewGroupId) })
    })

/** A section header of the enriched coupon: its caption, or its string resource. */
class MarketHeaderCaptionBinder : CouponRowBinder<MarketHeaderCaptionBinderModel>(MarketHeaderCaptionBinderModel::class.java, { header ->
    title.text = header.caption ?: header.titleRes?.let { itemView.context.getString(it) }
    detail.text = null
})

/** The coupon's top matches side by side, each as its selections' captions. */
class TopMatchesCarouselBinder :
    CouponLinesBinder<TopMatchesCarouselBinderModel>(TopMatchesCarouselBinderModel::class.java, LinearLayout.HORIZONTAL, { carousel, _ ->
        carousel.matches.mapNotNull { (it as? EnrichedPreLiveMatchModelItemWrapper)?.newsEntity ?: it as? PreLiveMatchModelItem }
            .map { match -> CouponLine(match.odds.mapNotNull { it.betItem?.caption }.joinToString(" - ")) }
    })
