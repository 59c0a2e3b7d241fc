/*
 * Holds the market view model lists shown on the pre-live page, one list for each group id from
 * settings. insertData sends an incoming page of items to the list whose group id matches the page
 * number. It keeps only items of that list's model type and computes each kept item's composite
 * id. isEmpty then reports whether the non-live sections hold anything.
 */
package norbevel.novi.sportsbook.ui.pages

import norbevel.novi.sportsbook.base.BasePage
import novi.bluebrown.library.sportsbook.internal.models.PrelivePageSettings
import novi.bluebrown.library.sportsbook.internal.models.events.HeadlinesMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.HighlightsMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.LiveEventsInPlayMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.PromotionsMarketViewModel

/**
 * settings supplies the group ids that insertData matches against. Because it is a var, replacing
 * it changes which list later pages land in.
 */
open class PreLivePage(
    var settings: PrelivePageSettings,
) : BasePage() {

    open var headLines: List<HeadlinesMarketViewModel> = listOf()
        internal set
    open var matchZeroOdds: List<PromotionsMarketViewModel> = listOf()
        internal set

    open var firstTop: List<HighlightsMarketViewModel> = listOf()
        internal set
    open var secondTop: List<HighlightsMarketViewModel> = listOf()
        internal set
    open var thirdTop: List<HighlightsMarketViewModel> = listOf()
        internal set

    var hotNow: List<LiveEventsInPlayMarketViewModel> = listOf()
        internal set

    /**
     * Branches are tried in order and only the first match runs, so if two group ids are equal the
     * earlier list wins. With topBetsGroupIds = [5, 7], page 5 fills firstTop, page 7 fills
     * secondTop and page 0 fills thirdTop, unless an earlier id is also 0. A list is replaced only
     * when className equals the expected class, and items that fail the cast are dropped. A page
     * matching no id changes nothing.
     */
    override fun <T : Any> insertData(page: Int, value: List<T>, className: T) {
        // Missing top bet group ids fall back to 0
        when (page) {
            settings.headlinesGroupId -> if (className == HeadlinesMarketViewModel::class.java) {
                headLines = value.mapNotNull { (it as? HeadlinesMarketViewModel)?.apply { calcCompositeId() } }
            }
            settings.matchZeroOddsKeyGroupId -> if (className == PromotionsMarketViewModel::class.java) {
                matchZeroOdds = value.mapNotNull { (it as? PromotionsMarketViewModel)?.apply { calcCompositeId() } }
            }
            settings.topBetsGroupIds.firstOrNull() ?: 0 -> if (className == HighlightsMarketViewModel::class.java) {
                firstTop = value.mapNotNull { (it as? HighlightsMarketViewModel)?.apply { calcCompositeId() } }
            }
            settings.topBetsGroupIds.getOrNull(1) ?: 0 -> if (className == HighlightsMarketViewModel::class.java) {
                secondTop = value.mapNotNull { (it as? HighlightsMarketViewModel)?.apply { calcCompositeId() } }
            }
            settings.topBetsGroupIds.getOrNull(2) ?: 0 -> if (className == HighlightsMarketViewModel::class.java) {
                thirdTop = value.mapNotNull { (it as? HighlightsMarketViewModel)?.apply { calcCompositeId() } }
            }
            settings.homeLiveInPlayGroupId -> if (className == LiveEventsInPlayMarketViewModel::class.java) {
                hotNow = value.mapNotNull { (it as? LiveEventsInPlayMarketViewModel)?.apply { calcCompositeId() } }
            }
        }
    }

    /**
     * Checks only the headline, promotion and three top lists, leaving out hotNow, so a page
     * holding only live entries still counts as empty.
     */
    fun isEmpty() = headLines.isEmpty() &&
            matchZeroOdds.isEmpty() &&
            firstTop.isEmpty() &&
            secondTop.isEmpty() &&
            thirdTop.isEmpty()
}
