/*
 * Builds the ordered display lists for a pre-live coupon screen from coupon JSON, and keeps the
 * expand, collapse and stage state those lists depend on. convertCouponLocal splits a JSON array
 * into event and competition market views. convertEditCoupon then takes one of two paths: the
 * enriched path, a chain of section builders that all append into one shared list, or the plain
 * path; both return the list together with the total count of competition bet views.
 * collapsedItems holds the current tab's collapsed markets and is read during builds, while
 * memoryCollapseTabs keeps it per tab, and the returned click handlers mutate it between builds.
 * Stage chips, rankings and team form all go through one lazily created stages conformer, so its
 * state persists across builds.
 */
package norbevel.novi.sportsbook.data_factories.special_competition

import android.view.View
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.coupon.CouponExtraInfoBetView
import norbevel.novi.sportsbook.ui.views.MarketTags
import norbevel.novi.sportsbook.ui.views.SpecialViewEnhancedOddViewModel

import novi.bluebrown.library.sportsbook.internal.models.BetItem
import norbevel.novi.shared_module.SpecialLeaguesConformer
import norbevel.novi.sportsbook.BuildConfig
import norbevel.novi.sportsbook.data_factories.OddRepresentationFactory
import norbevel.novi.sportsbook.models.TooltipModel
import norbevel.novi.sportsbook.models.coupon.CouponLeagueModel
import norbevel.novi.sportsbook.models.coupon.CouponMarketViews
import norbevel.novi.sportsbook.models.footers.LastLoginFooterViewModel
import norbevel.novi.sportsbook.models.local.MarketTunerSysnameCaption
import norbevel.novi.sportsbook.models.local.prelive.CouponEventDateItem
import norbevel.novi.sportsbook.models.local.prelive.CouponTitleModelItem
import norbevel.novi.sportsbook.models.local.prelive.CouponTitleModelItemView
import norbevel.novi.sportsbook.models.local.prelive.CouponTitleModelSpecial
import norbevel.novi.sportsbook.models.local.prelive.GroupedExpandCollapseBinderModel
import norbevel.novi.sportsbook.models.local.prelive.MarketTunerModelDisplay
import norbevel.novi.sportsbook.models.local.prelive.PreLiveEventModelItem
import norbevel.novi.sportsbook.models.local.prelive.PreLiveMatchModelItem
import norbevel.novi.sportsbook.models.special_competition.MarketHeaderCaptionBinderModel
import norbevel.novi.sportsbook.models.special_competition.TeamBinderModel
import norbevel.novi.sportsbook.models.special_competition.TeamsCarouselBinderModel
import norbevel.novi.sportsbook.models.special_competition.TopMatchesCarouselBinderModel
import norbevel.novi.sportsbook.models.special_competition.stage.StagesCarouselBinderModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.TeamFormMatchesOtherRootData
import norbevel.novi.sportsbook.ui.views.PreliveOddViewModel
import norbevel.novi.sportsbook.utils.delegates.CompetitionsConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.CompetitionStage
import norbevel.novi.sportsbook.utils.delegates.special_competition.SpecialCompetitionStagesConformer
import norbevel.novi.sportsbook.utils.delegates.special_competition.SpecialCompetitionStagesConformerImpl
import norbevel.novi.sportsbook.utils.extensions.DateFormatType
import norbevel.novi.sportsbook.utils.extensions.addOrRemove
import norbevel.novi.sportsbook.utils.extensions.curriedChain
import norbevel.novi.sportsbook.utils.extensions.smartCastTime
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jumio.core.util.isNotNullOrEmpty
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.sportsbook.SportsUtils
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionEventsBetViewItemModel
import novi.bluebrown.library.sportsbook.internal.models.events.CompetitionMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMarketViewModel
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMenuItemModel
import novi.bluebrown.library.sportsbook.response.specialCompetition.OptaSimpleTeamStatisticsModel

/**
 * Returns a function of a market tag list that picks the odd styling for this bet item. Tags are
 * checked in order: a list holding both the zero-odds tag and a boost tag is styled as zero odds,
 * and a list holding both the super boost and enhanced tags gets the super styling. A null or
 * unmatched list falls to the default branch.
 */
fun BetItem.getSpecialEnhancedMatchMarket(extraInfo: CouponExtraInfoBetView) = { markets: List<String>? ->
    when {
    // Zero odds hide the enhanced background and use the live odd text colour, the same as the
    // default case.
    markets?.contains(MarketTags.ZERO_ODDS.value) == true -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.GONE,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_odd_view_text_live,
                )
            )
        }
        // Super boost shows the background with the super icon and is the only branch that sets
        // isEnhanced to true.
        markets?.contains(MarketTags.SUPER_PRICE_BOOST.value) == true -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.VISIBLE,
                enhancedOddImage = R.drawable.ic_super_enhanced_outlined,
                isEnhanced = true,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_special_view_super_super_odds,
                )
            )
        }
        // Plain enhanced odds show the background with the standard enhanced icon but keep
        // isEnhanced false.
        markets?.contains(MarketTags.ENHANCED_ODDS.value) == true -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.VISIBLE,
                enhancedOddImage = R.drawable.ic_enhanced_outlined,
                isEnhanced = false,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_special_view_super_odds,
                )
            )
        }
        else -> {
            SuperOddsSpecialCompetitionTempModel(
                enhancedOddBackground = View.GONE,
                specialViewEnhancedOddViewModel = SpecialViewEnhancedOddViewModel(
                    betItem = this,
                    couponExtraInfoBetView = extraInfo,
                    oddViewTextColor = R.color.selector_odd_view_text_live,
                )
            )
        }
    }
}

/**
 * Prefixes a hex code with '#', so "1A2B3C" becomes "#1A2B3C". A null or empty code falls back to
 * "#FFFFFF".
 */
fun String?.toJerseyColor() = this?.takeIf { it.isNotEmpty() }?.let { "#$it" } ?: "#FFFFFF"
/**
 * Each of these three compares a nullable type code with a SpecialCouponEventType value, so null
 * never matches and all three return false for it.
 */
fun Int?.isEnriched() = this == SpecialCouponEventType.SpecialEnrichedEvent.type
fun Int?.isTeamSpecial() = this == SpecialCouponEventType.TeamSpecial.type
fun Int?.isPlain() = this == SpecialCouponEventType.PlainEvent.type

class PreLiveCouponEventsV2DataFactory {

    /**
     * The field name and the marketViewType values that convertCouponLocal and convertCoupon
     * switch on.
     */
    companion object {
        private const val MARKETVIEWTYPE = "marketViewType"
        private const val COMPETITION_EVENTS = "COMPETITION_EVENTS"
        private const val EVENT = "EVENT"
        private const val COMPETITION = "COMPETITION"
    }

    /**
     * Set by convertEditCoupon and read by the special match converter when it wraps each match,
     * so it always reflects the last convertEditCoupon call.
     */
    private var competitionImageId: Int? = null


    /**
     * Maps an item id to the set of ids collapsed under it. collapseAllCompetitions and the plain
     * build key it by a competition's marketViewId and fill it with market ids; an empty or
     * missing set reads as expanded. competitionsConvert receives the map as it is.
     */
    private var collapsedItems: MutableMap<Int?, MutableSet<Int?>> = mutableMapOf()

    /**
     * Per-tab entries of collapsedItems, keyed by the tab's item id. Each entry holds the live map
     * itself, not a copy, so later edits to collapsedItems also show in that tab's entry until
     * serializeTabWithCollapseItems swaps in another map.
     */
    private var memoryCollapseTabs: MutableMap<Int?, MutableMap<Int?, MutableSet<Int?>>> = mutableMapOf()

    /**
     * Everything a match converter needs for one bet view item; it is passed paired with the
     * enriched flag.
     */
    data class CompetitionDataModel(
        val model: CompetitionEventsBetViewItemModel?,
        val caption: String?,
        val toolTip: TooltipModel?,
        val listOfMarkets: Set<MarketTunerSysnameCaption>?
    )

    /**
     * One shared factory handed to every competitionsConvert call.
     */
    private val oddRepresentationFactory = OddRepresentationFactory()

    /**
     * Created on first use and shared by the build steps and the click handlers, so chip selection
     * and the other stage state survive between builds.
     */
    private val stagesConformer: SpecialCompetitionStagesConformer by lazy {
        SpecialCompetitionStagesConformerImpl()
    }

    /**
     * Bet view keys whose matches go through the special match converter. Any other key, including
     * null, uses the plain match converter.
     */
    private val setOfNewMatchElement = setOf(
        "SOCCER_MATCH",
        "BASKETBALL_GAME",
        "AMERICAN_FOOTBALL_GAME",
        "BASEBALL_GAME",
    )

    /**
     * Entry point for building the coupon list. It returns the models with the total number of
     * competition bet views. A null localModels takes the plain path and yields an empty list with
     * a count of zero.
     */
    fun convertEditCoupon(
        localModels: CouponTempLocalData?,
        tooltip: TooltipModel?,
        competitionsConformer: CompetitionsConformerImpl,
        betViewKeyTunerMarkets: Map<String, Set<MarketTunerSysnameCaption>>?,
        leagueImageId: Int?
    ): Pair<List<Any>, Int?> {

        // Stored before either path runs, because the special match converter reads it while the
        // list is being built.
        competitionImageId = leagueImageId

        return if (localModels?.isEnrichedSelected == true) {
            convertEditCouponForEnriched(localModels, tooltip, competitionsConformer)
        } else {
            convertEditCouponForPlain(
                localModels,
                tooltip,
                competitionsConformer,
                betViewKeyTunerMarkets
            )
        }
    }

    /**
     * Returns a click handler bound to a tab id. Given (itemId, competitionId), it updates the set
     * under itemId through addOrRemove and records collapsedItems as that tab's entry. A pair with
     * either value null is ignored.
     */
    fun expandCollapseLeague(
        item: Int?,
    ): (Pair<Int?, Int?>) -> Unit = pair@{

        val itemId = it.first
        val competitionId = it.second

        if ((itemId == null) || (competitionId == null)) {
            return@pair
        }
        // A missing set is created here and written back below, so the first click on an item
        // starts a new set.
        var competitions = collapsedItems[itemId]

        if (competitions == null) {
            competitions = mutableSetOf()
        }

        competitions.addOrRemove(competitionId)

        collapsedItems[itemId] = competitions

        memoryCollapseTabs[item] = collapsedItems
    }

    /**
     * Returns a group toggle handler bound to a tab id. Given (ids, itemId), an empty or missing
     * set stores ids, which collapses the group, and a non-empty set is cleared, which expands it.
     * For example, clicking twice with {5, 7} first stores {5, 7} and then empties it. A null
     * itemId is ignored.
     */
    fun expandCollapseGroup(
        item: Int?,
    ): (Pair<MutableSet<Int?>?, Int?>) -> Unit = pair@{

        val competitionIds = it.first

        val itemId = it.second

        if (itemId == null) {
            return@pair
        }

        val tempValue = collapsedItems[itemId]

        if (tempValue.isNullOrEmpty()) {
            // The passed set itself is stored. A null set stores a new empty set, which still
            // reads as expanded.
            collapsedItems[itemId] = competitionIds ?: mutableSetOf()
        } else {
            // The entry is cleared rather than removed, leaving an empty set that builds read as
            // expanded.
            collapsedItems[itemId]?.clear()
        }

        memoryCollapseTabs[item] = collapsedItems
    }


    /**
     * Stage header statistics, show more or less, chip selection, chip reset and team form calls
     * all go to the shared stages conformer.
     */
    fun toggleStageHeaderStatistics() {
        stagesConformer.handleHeaderStatisticsClick()
    }

    fun showMoreLessClick(): (Boolean) -> Unit = {
        stagesConformer.handleShowMoreLessClick(it)
    }


    /**
     * Switches collapsedItems to the map stored for the given tab, or to a new empty map when that
     * tab has none, so later toggles and builds act on that tab.
     */
    fun serializeTabWithCollapseItems(item: Int?) {
        collapsedItems = memoryCollapseTabs[item] ?: mutableMapOf()
    }

    /**
     * Sums the sizes of all collapsed sets and compares the total with the expected count. With
     * sets {1, 2} and {3}, a count of 3 gives COLLAPSED_ALL and a count of 4 gives MIDDLE. If no
     * set has any entry the result is EXPANDED_ALL; a null count with any entry gives MIDDLE.
     */
    fun checkSizeOfCollapsedItems(sizeOfCurrentCompetitions: Int?): StatesOfExpandCollapse {
        var isOutOfThePlace: Int

        if (collapsedItems.keys.firstOrNull { collapsedItems[it]?.isNotEmpty() == true } != null) {

            isOutOfThePlace = 0

            // Empty sets add zero, so cleared entries do not affect the total.
            collapsedItems.forEach {
                isOutOfThePlace += it.value.size
            }
            if (sizeOfCurrentCompetitions == isOutOfThePlace) {
                return StatesOfExpandCollapse.COLLAPSED_ALL
            } else {
                return StatesOfExpandCollapse.MIDDLE
            }
        } else {
            return StatesOfExpandCollapse.EXPANDED_ALL
        }
    }


    /**
     * Gives the index of the first view whose group id matches, -1 when none does, and null when
     * the list itself is null.
     */
    fun findLocationOfTabLayout(id: Int?, subItemId: List<CouponMarketViews>?): Int? {
        return subItemId?.indexOfFirst {
            it.marketViewGroupId == id
        }
    }

    /**
     * Same lookup by group sysname; a null sysname matches views whose sysname is null.
     */
    fun findLocationOfTabLayoutSysname(marketViewGroupSysname: String?, subItemId: List<CouponMarketViews>?): Int? {
        return subItemId?.indexOfFirst {
            it.marketViewGroupSysname == marketViewGroupSysname
        }
    }

    /**
     * Splits a JSON array of market views by marketViewType. EVENT and COMPETITION_EVENTS become
     * coupon views, COMPETITION becomes competition views, and any other or missing type is
     * dropped. A response that is not a JSON array gives two empty lists, and the order within
     * each list follows the array.
     */
    fun convertCouponLocal(response: JsonElement?): CouponTempLocalData {
        val couponArrayModel = arrayListOf<CouponMarketViewModel>()

        val competitionModel = arrayListOf<CompetitionMarketViewModel>()

        val array = response as? JsonArray

        // asJsonObject throws for an element that is not a JSON object, so the whole parse fails
        // on such input.
        array?.forEach { jsonObject ->
            val jsonType = jsonObject?.asJsonObject
                ?.get(MARKETVIEWTYPE)
                ?.asString
            when (jsonType) {
                EVENT, COMPETITION_EVENTS -> {
                    // Each element is decoded by a new Gson instance into the class its type
                    // selects.
                    val model = Gson().fromJson(jsonObject, CouponMarketViewModel::class.java)
                    model.calcCompositeId()
                    couponArrayModel.add(model)
                }
                COMPETITION -> {
                    val model = Gson().fromJson(jsonObject, CompetitionMarketViewModel::class.java)
                    model.calcCompositeId()
                    competitionModel.add(model)
                }
            }
        }
        // Only the two market lists are filled; the other fields keep their defaults.
        return CouponTempLocalData(
            couponMarketViewModel = couponArrayModel,
            competitionMarketViewModel = competitionModel
        )
    }

    /**
     * Marks every given competition fully collapsed by storing the market ids of all its bet views
     * under its marketViewId. This overwrites earlier sets for those competitions, leaves other
     * keys unchanged, and then registers the map for the tab.
     */
    fun collapseAllCompetitions(competitions: List<CompetitionMarketViewModel>, subItemId: Int?) {
        competitions.forEach { competitionModel ->
            val betViewItems: MutableSet<Int?> = mutableSetOf()
            competitionModel.betViews?.forEach { betViewModel ->
                betViewItems.add(betViewModel?.marketId)
            }
            collapsedItems[competitionModel.marketViewId] = betViewItems
        }
        memoryCollapseTabs[subItemId] = collapsedItems
    }

    /**
     * Clears the current map and the tab's stored map, which may be the same map object.
     */
    fun expandCompetitions(itemId: Int?) {
        collapsedItems.clear()
        memoryCollapseTabs[itemId]?.clear()
    }

    fun getSelectedTeamFormData(teamId: Int): TeamFormMatchesOtherRootData {
        return stagesConformer.getSelectedTeamFormMatchesData(teamId)
    }

    /**
     * Converts one coupon market view into display models, with the first bet view's key picking
     * the match converter for all items. Non-EVENT views yield an optional market tuner header,
     * then date headers and matches for each bet view. EVENT views yield a single event item, or
     * nothing in enriched mode.
     */
    private fun convertCoupon(
        data: CouponMarketViewModel,
        tooltip: TooltipModel?,
        betViewKeyTunerMarkets: Map<String, Set<MarketTunerSysnameCaption>>?,
        isEnrichedSelected: Boolean = false
    ): MutableList<Any> {
        val listOfModels = mutableListOf<Any>()

        val betViewKey = data.betViews?.firstOrNull()?.betViewKey

        val coupon = if (betViewKey in setOfNewMatchElement) {
            competitionEventBetViewModelToSpecialPreliveLiveGame
        } else {
            competitionEventBetViewModelToPreliveLiveGame
        }

        if (data.marketViewType != EVENT) {

            var listOfMarkets: Set<MarketTunerSysnameCaption>? = null
            // The tuner header and its market list exist only outside enriched mode; in enriched
            // mode listOfMarkets stays null for every match.
            if (!isEnrichedSelected) {
                val betViewModel = data.betViews?.firstOrNull()
                // Tuner markets are looked up by the first bet view's key, and the header's last
                // flag is true only when that lookup finds a set.
                listOfMarkets = betViewKeyTunerMarkets?.get(betViewModel?.betViewKey)
                listOfModels.add(
                    MarketTunerModelDisplay(
                        R.string.market_tuner_title,
                        betViewModel?.betViewKey,
                        betViewModel?.marketCaptions,
                        false,
                        listOfMarkets != null
                    )
                )
            }

            // Items are grouped by their start time, formatted for the current locale. groupBy
            // keeps the order in which each date first appears, and the index restarts for each
            // bet view, so isFirst marks the first date of every bet view. For example, items with
            // dates A, A, B give header A (first), two matches, header B and one match.
            data.betViews?.forEach { betViewModel ->
                betViewModel?.items?.groupBy { prelive ->
                    smartCastTime(
                        prelive.startDate.orEmpty(),
                        arrayOf(DateFormatType.responseLongWithoutMs, DateFormatType.responseLongWithoutMsFallback),
                        finalDateFormat = DateFormatType.preLiveCouponEventDateTime,
                        NoviAccountStorage.shared.currentLocale,
                        true
                    )
                }?.onEachIndexed { index, entry ->
                    if (!isEnrichedSelected) {
                        listOfModels.add(
                            CouponEventDateItem(
                                time = entry.key,
                                isEnrichedSelected = false,
                                isFirst = (index == 0)
                            )
                        )
                    }

                    // Every item is converted, even in enriched mode where the date headers are
                    // skipped.
                    entry.value.forEach {
                        val model = coupon.invoke(
                            Pair(
                                isEnrichedSelected,
                                CompetitionDataModel(
                                    model = it,
                                    caption = data.viewCaption,
                                    toolTip = tooltip,
                                    listOfMarkets = listOfMarkets
                                )
                            )
                        )
                        listOfModels.add(model)
                    }
                }
            }
        } else {
            // Enriched mode skips standalone events entirely.
            if (isEnrichedSelected) {
                return listOfModels
            }

            val captionText = data.pathLocations?.firstOrNull()?.caption ?: ""
            val prefix = data.pathLocations?.let {
                it.drop(1).fold(captionText) { acc, path ->
                    "${acc}-${path?.caption}"
                }
            } ?: captionText

            // The event item is built with the one-argument converter, which passes no
            // special-league flag.
            val liveGame = couponMarketViewModelToPreLiveGame().invoke(data)
            listOfModels.add(liveGame)
        }
        return listOfModels
    }


    /**
     * Wraps each bet item in an odd view model; this is passed to every PreLiveMatchModelItem
     * built here.
     */
    private val betItemToOddsTransformation: (BetItem) -> PreliveOddViewModel = { betItem ->
        PreliveOddViewModel(betItem)
    }


    private fun couponMarketViewModelToPreLiveGame():
            (CouponMarketViewModel) -> PreLiveEventModelItem = {
        PreLiveEventModelItem(it)
    }

    /**
     * Builds a match for the special bet view keys and wraps it with layout values. Enriched mode
     * gives maxWidth 360, spacing 4 and no transition ratio or alignment; otherwise there is no
     * maxWidth, with ratio 1.0, alignment 8 and spacing 8. The league image comes from
     * competitionImageId.
     */
    private val competitionEventBetViewModelToSpecialPreliveLiveGame:
            (Pair<Boolean, CompetitionDataModel>) -> EnrichedPreLiveMatchModelItemWrapper =
        { competitionEventBetViewModelToSpecialPreliveLiveGamePair ->

            val competitionPairSecond = competitionEventBetViewModelToSpecialPreliveLiveGamePair.second

            val isEnrichedSelected = competitionEventBetViewModelToSpecialPreliveLiveGamePair.first

            val model = PreLiveMatchModelItem(
                competitionPairSecond.model,
                betItemToOddsTransformation,
                competitionPairSecond.listOfMarkets,
                true
            )

            val tooltip = competitionPairSecond.toolTip

            if (tooltip?.id == model.eventBetContextId) {
                // Tooltip text is attached only when the tooltip's id equals the match's
                // eventBetContextId.
                model.tooltipText = tooltip?.infos?.toList()
            }

            EnrichedPreLiveMatchModelItemWrapper(
                newsEntity = model,
                maxWidth = if (isEnrichedSelected) 360f else null,
                startTransitionRatio = if (isEnrichedSelected) null else 1.0f,
                alignItems = if (isEnrichedSelected) null else 8f,
                spaceBetweenItems = if (isEnrichedSelected) 4f else 8f,
                leagueImageId = competitionImageId,
                competitionName = competitionPairSecond.caption
            )
        }


    /**
     * Plain counterpart of the special converter: it does the same match and tooltip handling
     * without the layout wrapper, and it ignores the enriched flag in the pair.
     */
    private val competitionEventBetViewModelToPreliveLiveGame:
            (Pair<Boolean, CompetitionDataModel>) -> PreLiveMatchModelItem =
        {
            val competitionPairSecond = it.second

            val model = PreLiveMatchModelItem(
                competitionPairSecond.model,
                betItemToOddsTransformation,
                competitionPairSecond.listOfMarkets,
                true
            )

            val tooltip = competitionPairSecond.toolTip

            if (tooltip?.id == model.eventBetContextId) {
                model.tooltipText = tooltip?.infos?.toList()
            }

            model
        }

    // Builds the enriched coupon sections one after another, ending with the footer.
    private fun convertEditCouponForEnriched(
        localModels: CouponTempLocalData?,
        tooltip: TooltipModel?,
        competitionsConformer: CompetitionsConformerImpl
    ): Pair<List<Any>, Int?> {
        // Seeds the chain with the local data and one empty list that every step appends to, so
        // the order of the steps is the order of the sections. createPopularBets turns the pair
        // into the (models, bet view count) result.
        val pair = Pair(localModels, mutableListOf<Any>())
        return createTopEvents(tooltip)
            .curriedChain(createEnhancedOddsEvents())
            .curriedChain(createCompetitionStages())
            .curriedChain(createRankingStagesList())
            .curriedChain(createTopPlayers())
            .curriedChain(createPopularBets(competitionsConformer))
            .curriedChain(createFooter())
            .invoke(pair)
    }

    /**
     * Adds the top events section. Every coupon view is converted in enriched mode, so only
     * non-EVENT views contribute matches, and no tuner or date headers appear. With no matches the
     * pair passes through and nothing is added.
     */
    private fun createTopEvents(
        tooltip: TooltipModel?
    ): (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<CouponTempLocalData?, MutableList<Any>> = { pair ->
        val (data, listOfModels) = pair

        val topEvents = data?.couponMarketViewModel?.flatMap {
            convertCoupon(it, tooltip, null, true)
        }

        if (!topEvents.isNullOrEmpty()) {
            // The caption stored under TOP_EVENTS is handed to isNotNullOrEmpty, whose block adds
            // it as a header ahead of the carousel.
            data?.enrichedSubItemsCaptions?.get("TOP_EVENTS").isNotNullOrEmpty {
                listOfModels.add(MarketHeaderCaptionBinderModel(it))
            }
            // All converted matches go into a single carousel model.
            listOfModels.add(TopMatchesCarouselBinderModel(topEvents))
            Pair(data, listOfModels)
        } else {
            pair
        }
    }

    private fun createEnhancedOddsEvents():
            (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<CouponTempLocalData?, MutableList<Any>> = {
        it
    }

    /**
     * Runs only when the statistics carry stages. It adds the stages header, hands the stages to
     * the conformer, then appends the chips followed by the stage carousel.
     */
    private fun createCompetitionStages():
            (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<CouponTempLocalData?, MutableList<Any>> = { pair ->
        val (data, listOfModels) = pair

        if (!data?.statisticsViewModel?.stages.isNullOrEmpty()) {
            listOfModels.add(
                MarketHeaderCaptionBinderModel(null, R.string.stages_header)
            )
            // setStageInfo runs first so the conformer already holds these stages when
            // configureChips and configureStage are called.
            stagesConformer.setStageInfo(data?.statisticsViewModel?.stages)
            configureChips().curriedChain(configureStage()).invoke(pair)
        } else {
            pair
        }
    }

    /**
     * Adds the ranking list under the same non-empty stages condition, after the chips and the
     * stage carousel.
     */
    private fun createRankingStagesList():
            (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<CouponTempLocalData?, MutableList<Any>> = { pair ->
        val (data, listOfModels) = pair

        if (!data?.statisticsViewModel?.stages.isNullOrEmpty()) {
            listOfModels.add(stagesConformer.configureRankingList(data?.statisticsViewModel?.stages))
            Pair(data, listOfModels)
        } else {
            pair
        }
    }

    private fun configureChips():
            (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<CouponTempLocalData?, MutableList<Any>> =
        { (data, listOfModels) ->
            listOfModels.add(stagesConformer.configureChips(data?.statisticsViewModel?.stages))
            Pair(data, listOfModels)
        }

    /**
     * The stage carousel is added only when the conformer returns one, but setScrollToStart(false)
     * is called on every run.
     */
    private fun configureStage():
            (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<CouponTempLocalData?, MutableList<Any>> =
        { (data, listOfModels) ->
            val stage: StagesCarouselBinderModel? = stagesConformer.configureStage(
                data?.couponMarketViewModel,
                data?.statisticsViewModel?.stages,
                data?.competitionTeamsMarketViewModel
            )
            if (stage != null) {
                listOfModels.add(stage)
            }
            stagesConformer.setScrollToStart(false)
            Pair(data, listOfModels)
        }

    fun updateChipSelection(): (CompetitionStage) -> Unit = {
        stagesConformer.chipSelected(it)
    }

    private fun createTopPlayers():
            (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<CouponTempLocalData?, MutableList<Any>> = {
        it
    }

    /**
     * Appends each competition, converted with the current collapsedItems, and counts their bet
     * views; two competitions with 3 and 2 bet views give 5. Unlike the plain path, no group
     * expand/collapse header precedes each competition. A missing competition list gives a count
     * of zero.
     */
    private fun createPopularBets(
        competitionsConformer: CompetitionsConformerImpl
    ): (Pair<CouponTempLocalData?, MutableList<Any>>) -> Pair<List<Any>, Int?> = { (data, listOfModels) ->
        var size = 0
        data?.competitionMarketViewModel?.forEach { competitionModel ->
            size += competitionModel.betViews?.size ?: 0
            listOfModels.addAll(
                competitionsConformer.competitionsConvert(
                    competitionModel,
                    collapsedItems,
                    false,
                    oddRepresentationFactory
                )
            )
        }
        Pair(listOfModels, size)
    }

    private fun createFooter(): (Pair<List<Any>, Int?>) -> Pair<List<Any>, Int?> = {
        it
    }

    private fun fetchLastLoginViewModel(): LastLoginFooterViewModel? =
        NoviAccountStorage.shared.lastLoginStartTime?.let { LastLoginFooterViewModel(true, it) }

    /**
     * Builds the plain list in this order: the teams carousel when present, then each coupon view
     * with its tuner header and date groups, then for each competition a group header followed by
     * its converted markets.
     */
    private fun convertEditCouponForPlain(
        localModels: CouponTempLocalData?,
        tooltip: TooltipModel?,
        competitionsConformer: CompetitionsConformerImpl,
        betViewKeyTunerMarkets: Map<String, Set<MarketTunerSysnameCaption>>?
    ): Pair<List<Any>, Int?> {
        val listOfModels = arrayListOf<Any>()

        val couponMarketViewModel = localModels?.couponMarketViewModel

        val competitionMarketViewModel = localModels?.competitionMarketViewModel

        if (localModels?.teamsPlain != null) {
            listOfModels.add(localModels.teamsPlain)
        }

        couponMarketViewModel?.forEach {
            listOfModels.addAll(convertCoupon(it, tooltip, betViewKeyTunerMarkets))
        }

        var size = 0
        // A group is shown collapsed when collapsedItems holds a non-empty set for its
        // marketViewId. The header carries all of the competition's market ids as a mutable set.
        competitionMarketViewModel?.forEach { competitionModel ->
            val isCollapsed = !collapsedItems[competitionModel.marketViewId].isNullOrEmpty()
            val marketIds = competitionModel.betViews?.map { it?.marketId }?.toMutableSet()

            listOfModels.add(
                GroupedExpandCollapseBinderModel(
                    competitionModel.marketViewId,
                    marketIds,
                    isCollapsed,
                    competitionModel.viewCaption ?: ""
                )
            )

            // Counted before conversion, so the count includes bet views whether they are
            // collapsed or not.
            size += competitionModel.betViews?.size ?: 0

            listOfModels.addAll(
                competitionsConformer.competitionsConvert(
                    competitionModel,
                    collapsedItems,
                    false,
                    oddRepresentationFactory
                )
            )
        }
        return createFooter().invoke(Pair(listOfModels, size))
    }

    private fun couponMarketViewModelToPreLiveGame(
        isSpecialLeague: Boolean
    ): (CouponMarketViewModel) -> PreLiveEventModelItem = {
        PreLiveEventModelItem(it, isSpecialLeague)
    }

    /**
     * Rebuilds title items after a deletion. The selected item takes the passed state and its own
     * isStateSelected; every other item is selected only if its id equals selectedMarketId from
     * the last createTitleList call. isChecked is true whenever the state is not NORMAL, so other
     * items are never checked, while a selected item with a null state is checked.
     */
    fun createTitleListDeleted(
        selectedItems: Set<CouponLeagueModel>,
        selected: CouponTitleModelItem?,
        state: StateLeague? = null,
        isMultipleView: Boolean = false
    ): List<CouponTitleModelItem> {

        return selectedItems.map { model ->

            var dataState: StateLeague? = StateLeague.NORMAL
            val isSelected = model.marketViewGroupId == selected?.marketViewGroupId

            val selectedReplaceSpecialData =
                if (isSelected) {
                    dataState = state
                    selected?.isStateSelected == true
                } else {
                    model.marketViewGroupId == selectedMarketId
                }

            val isChecked = dataState != StateLeague.NORMAL

            CouponTitleModelItem(
                data = model,
                isSelected = selectedReplaceSpecialData,
                isChecked = isChecked,
                isMultiple = isMultipleView,
                isRelated = handleRelated(isMultipleView, model.relatedLeagues)
            )
        }
    }

    /**
     * Copies the league model with the partner logo drawable when SpecialLeaguesConformer reports
     * a special view for its sysname under the build flag; otherwise it returns the model
     * unchanged.
     */
    private fun convertCouponLeagueModelToNBALeagueModel(): (CouponLeagueModel) -> CouponLeagueModel = {
        if (SpecialLeaguesConformer.hasThisLeagueSpecialView(
                it.marketViewGroupSysName,
                BuildConfig.HasNBASpecialViewInThisCountry
            )
        ) {
            it.copy(
                nbaImageResource = R.drawable.ic_nba_logo_partner_with_text
            )
        } else {
            it
        }
    }


    /**
     * Id of the last clicked league, written by createTitleList and read by
     * createTitleListDeleted. It is 0 before the first call and null after a null click.
     */
    private var selectedMarketId: Int? = 0

    /**
     * Builds the league title items. Only the clicked league is selected, and it is checked only
     * when isStateDeleted is true. isRelated is computed from the clicked league alone and applied
     * to every item.
     */
    fun createTitleList(
        selectedItems: Set<CouponLeagueModel>,
        itemClicked: CouponLeagueModel?,
        isStateDeleted: Boolean = false,
        isMultipleView: Boolean = false,
        isSpecialLeagueEnabled: Boolean = false
    ): List<CouponTitleModelItemView> {

        selectedMarketId = itemClicked?.marketViewGroupId
        // Every tab's saved collapse state is dropped, while collapsedItems itself is left as it
        // is.
        memoryCollapseTabs.clear()
        val isRelated = handleRelated(isMultipleView, itemClicked?.relatedLeagues)
        // With special leagues enabled, items become CouponTitleModelSpecial and may get the
        // partner logo.
        return if (isSpecialLeagueEnabled) {
            selectedItems.map { model ->
                val selected = itemClicked?.marketViewGroupId == model.marketViewGroupId
                val isChecked = if (selected) isStateDeleted else false
                CouponTitleModelSpecial(
                    data = convertCouponLeagueModelToNBALeagueModel().invoke(model),
                    isSelected = selected,
                    isChecked = isChecked,
                    isMultiple = isMultipleView,
                    isRelated = isRelated
                )
            }
        } else {
            selectedItems.map { model ->
                val selected = itemClicked?.marketViewGroupId == model.marketViewGroupId
                val isChecked = if (selected) isStateDeleted else false
                CouponTitleModelItem(
                    data = model,
                    isSelected = selected,
                    isChecked = isChecked,
                    isMultiple = isMultipleView,
                    isRelated = isRelated
                )
            }
        }
    }

    // A missing list of related leagues still counts as related in single view.
    private fun handleRelated(isMultiple: Boolean, relatedLeagues: List<CouponMenuItemModel>?) =
        !isMultiple && (relatedLeagues?.isEmpty() != true) &&
                (isMultiple && relatedLeagues.isNullOrEmpty().not()).not()

    /**
     * Returns the first league whose group id equals marketViewId, or null; a null id matches a
     * league whose id is null.
     */
    fun returnTheMatchingItem(
        marketViewId: Int?,
        dataToBeUsed: Set<CouponLeagueModel>
    ): CouponLeagueModel? {
        return dataToBeUsed.firstOrNull { couponLeagueModel ->
            couponLeagueModel.marketViewGroupId == marketViewId
        }
    }


    /**
     * Replaces an empty list with the single NoDataPlaceHolder and returns a non-empty list as it
     * is.
     */
    fun addEmptyViewToRelatedBSIfEmpty(): (List<Any>) -> List<Any> =
        { listOfModels: List<Any> ->
            if (listOfModels.isEmpty()) listOf(NoDataPlaceHolder) else listOfModels
        }

    fun resetStageSelection() {
        stagesConformer.resetStageChipSelection()
    }

    /**
     * Maps each team to a binder model with its caption in both name slots and its jersey front
     * image URL, passing -1 when no image id is given. A null array gives a carousel holding null.
     */
    fun createSimpleTeamDisplay(result: Array<OptaSimpleTeamStatisticsModel>?): TeamsCarouselBinderModel {
        val list: List<TeamBinderModel>? = result?.map {
            TeamBinderModel(
                null,
                it.caption,
                it.caption,
                null,
                it.id,
                SportsUtils.getImageUrl(it.jerseyFrontImageId ?: -1)
            )
        }
        return TeamsCarouselBinderModel(list)
    }
}
