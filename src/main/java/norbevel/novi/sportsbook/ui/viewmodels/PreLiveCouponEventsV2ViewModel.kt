/*
 * Drives a pre-live coupon screen: it keeps the chosen coupon leagues, confirms them with a
 * second-level request, then loads the selected tab's events and publishes them as view-pager
 * lists. Tab data is gathered in an AtomicReference holding a CouponTempLocalData snapshot; each
 * controller response copies its own part into that snapshot. postData converts the snapshot
 * through the data factory on the IO dispatcher and posts the result. Expand/collapse, chip,
 * show-more and statistics actions change state in the data factory and then call postData again.
 * Each fetch registers its response handler before it fires the request, and clearAll resets
 * everything before a new selection.
 */
package norbevel.novi.sportsbook.ui.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.shared_module.SpecialLeagues
import norbevel.novi.shared_module.SpecialLeaguesConformer
import norbevel.novi.sportsbook.BuildConfig
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.special_competition.CouponSubItemData
import norbevel.novi.sportsbook.data_factories.special_competition.CouponTempLocalData
import norbevel.novi.sportsbook.data_factories.special_competition.PreLiveCouponEventsV2DataFactory
import norbevel.novi.sportsbook.data_factories.special_competition.StateLeague
import norbevel.novi.sportsbook.data_factories.special_competition.StatesOfExpandCollapse
import norbevel.novi.sportsbook.data_factories.special_competition.isEnriched
import norbevel.novi.sportsbook.data_factories.special_competition.isPlain
import norbevel.novi.sportsbook.data_factories.special_competition.isTeamSpecial
import norbevel.novi.sportsbook.models.LoadingModel
import norbevel.novi.sportsbook.models.coupon.CouponLeagueModel
import norbevel.novi.sportsbook.models.local.MarketTunerSysnameCaption
import norbevel.novi.sportsbook.models.local.prelive.BottomSheetModelItem
import norbevel.novi.sportsbook.models.local.prelive.CouponTitleModelItem
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.TeamFormMatchesOtherRootData
import norbevel.novi.sportsbook.utils.delegates.CompetitionsConformerImpl
import norbevel.novi.sportsbook.utils.delegates.special_competition.CompetitionStage
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import novi.bluebrown.library.ExceptionsCode
import novi.bluebrown.library.sportsbook.CouponLevelTwoController
import novi.bluebrown.library.sportsbook.NoviException
import novi.bluebrown.library.sportsbook.controllers.coupon.CouponGamesControllerV2
import novi.bluebrown.library.sportsbook.controllers.coupon.CouponStatisticsController
import novi.bluebrown.library.sportsbook.controllers.specialCompetition.TeamsStatisticsForTeamsController
import novi.bluebrown.library.sportsbook.internal.models.events.CouponMenuItemModel
import novi.bluebrown.library.sportsbook.utils.DispatchGroup

/**
 * List building and expand/collapse bookkeeping are delegated to dataFactory; this class orders
 * the calls and publishes the results through LiveData.
 */
class PreLiveCouponEventsV2ViewModel(
    application: NovibetApplication,
    private val dataFactory: PreLiveCouponEventsV2DataFactory
) :
    BaseViewModel(application) {

    /**
     * Outside code can read it, but only this class can write it; the fetch methods take their
     * context id as a parameter instead of reading this field.
     */
    var competitionHistoryBetContextId: Int? = null
        private set
    /**
     * Market view group id of the active sub item, passed to every dataFactory expand/collapse
     * call. It is set by setMarketViewGroupId, by a successful plain fetch and by the POPULAR_BETS
     * branch, and clearAll nulls it.
     */
    private var subItemId: Int? = null
    var selectedTabPosition: Int? = 0

    /**
     * Null until updateMarkets is called; postData passes it to convertEditCoupon on every
     * conversion.
     */
    private var betViewKeyTunerMarkets: Map<String, Set<MarketTunerSysnameCaption>>? = null

    /**
     * Starts as an empty list and is rebuilt by prepareDataForBottomSheet; it becomes null when no
     * league is selected or the league has no sub items.
     */
    private var bottomSheetDataList: List<BottomSheetModelItem>? = listOf()

    /**
     * One-shot event carrying the tab index resolved from a chip id or a sysname.
     */
    private val selectedPositionFromChip: SingleLiveEvent<Int?> = SingleLiveEvent()
    /**
     * Recomputed after each postData conversion; setOpacityExpandCollapseButton maps it to 1.0 or
     * 0.5.
     */
    private var isExpandCollapseAllButtonEnabled: Boolean = false
    /**
     * True when the set held more than one league at the last selection;
     * hasSpecialViewForThisLeagueEnabled then returns false.
     */
    var isMultipleView: Boolean = false
        private set

    /**
     * A set, so adding an equal league twice keeps one entry; mutableSetOf keeps insertion order,
     * so firstOrNull returns the earliest league still present.
     */
    private val allCouponLeagueItems: MutableSet<CouponLeagueModel> = mutableSetOf()

    /**
     * Remembers the last selected league's group id so handleListItems can select it again after a
     * reload.
     */
    private var selectedRecyclerLeagueMarketViewId: Int? = null

    // Observers
    private val selectedCouponLeagueItem: MutableLiveData<CouponLeagueModel> = MutableLiveData()
    /**
     * A var because observeViewPagerFragmentData may swap in a new LiveData; later posts then go
     * only to the new instance.
     */
    private var viewPagerFragmentData: MutableLiveData<List<Any>> = MutableLiveData()
    /**
     * Starts expanded; setToggleAll flips it and updateIsExpanded realigns it after each
     * conversion.
     */
    private var isExpanded: Boolean = true
    private val isSpecialViewMutable: MutableLiveData<Pair<Boolean, SpecialLeagues?>> =
        MutableLiveData()
    private val leagueDropdownStream: MutableLiveData<List<Any>> = MutableLiveData()

    /**
     * A null value means no tab fetch has started, and postData then does nothing. Responses
     * replace the snapshot through updateAndGet, so each update is one atomic swap of a copied
     * object.
     */
    private val localDataReference = AtomicReference<CouponTempLocalData?>(null)

    private val expandCollapseButtonState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Loading is set before the base reset, so the screen shows loading while state is cleared.
     */
    override fun resetData() {
        setViewState(ViewState.Loading(null))
        super.resetData()
    }

    private val competitionsConformer: CompetitionsConformerImpl by lazy {
        CompetitionsConformerImpl()
    }

    /**
     * There are five separate CouponGamesControllerV2 instances, one per kind of list. Each
     * response stream feeds only its own handler, and removeSignalRObservables can stop each one.
     */
    private val couponPlainEventsControllerV2: CouponGamesControllerV2 by lazy {
        CouponGamesControllerV2()
    }

    private val couponTopEventsControllerV2: CouponGamesControllerV2 by lazy {
        CouponGamesControllerV2()
    }

    private val couponsPopularBetsControllerV2: CouponGamesControllerV2 by lazy {
        CouponGamesControllerV2()
    }

    private val couponsEnhancedOddsControllerV2: CouponGamesControllerV2 by lazy {
        CouponGamesControllerV2()
    }

    private val couponsTeamsControllerV2: CouponGamesControllerV2 by lazy {
        CouponGamesControllerV2()
    }

    private val couponLevelTwoController: CouponLevelTwoController by lazy {
        CouponLevelTwoController()
    }

    private val couponStatisticsController: CouponStatisticsController by lazy {
        CouponStatisticsController()
    }

    private val couponStatisticsTeamController: TeamsStatisticsForTeamsController by lazy {
        TeamsStatisticsForTeamsController()
    }

    /**
     * Returned as a function so it can be passed straight to let on a nullable match.
     */
    private fun removeItemFromTheAllCouponList(): (CouponLeagueModel) -> Unit {
        return { item ->
            allCouponLeagueItems.remove(item)
        }
    }

    /**
     * Looks up a league by group id only within the current selection set.
     */
    private val returnTheMatchingItem: (Int?) -> CouponLeagueModel? = { marketViewId ->
        dataFactory.returnTheMatchingItem(marketViewId, allCouponLeagueItems)
    }

    /**
     * Applies the factory's league toggle for the current subItemId and then rebuilds the pager
     * list.
     */
    val expandCollapseLeague:
            (Pair<Int, Int>) -> Unit = {
        dataFactory.expandCollapseLeague(subItemId).invoke(it)
        postData()
    }

    val expandCollapseGroup:
            (Pair<MutableSet<Int?>?, Int?>) -> Unit = {
        dataFactory.expandCollapseGroup(subItemId).invoke(it)
        postData()
    }

    /**
     * A single confirmed league replaces the whole selection.
     */
    private fun handleOneItemClicked(selectedCouponModel: CouponLeagueModel) {
        allCouponLeagueItems.clear()
        allCouponLeagueItems.add(selectedCouponModel)
        setDefaultSelectedCoupon(selectedCouponModel)
    }

    /**
     * Prefers the previously selected league if it is still in the new list, otherwise the first
     * one. With a remembered id of 7, the ids [3, 7] select 7 and the ids [3, 5] select 3; an
     * empty list selects nothing.
     */
    private fun handleListItems(selectedCouponItems: List<CouponLeagueModel>) {
        allCouponLeagueItems.clear()
        allCouponLeagueItems.addAll(selectedCouponItems)
        if (selectedRecyclerLeagueMarketViewId != null) {
            val itemToReturn =
                selectedCouponItems.firstOrNull { league -> league.marketViewGroupId == selectedRecyclerLeagueMarketViewId }
            setDefaultSelectedCoupon(itemToReturn ?: selectedCouponItems.firstOrNull())
        } else {
            setDefaultSelectedCoupon(selectedCouponItems.firstOrNull())
        }

    }

    /**
     * The stage selection is reset even when item is null; a null item changes nothing else.
     */
    private fun setDefaultSelectedCoupon(item: CouponLeagueModel?) {
        dataFactory.resetStageSelection()
        item?.let {
            selectedCouponLeagueItem.postValue(it)
            selectedRecyclerLeagueMarketViewId = item.marketViewGroupId
            // Must be set before createTitleList and hasSpecialViewForThisLeagueEnabled run,
            // because the latter reads isMultipleView.
            isMultipleView = allCouponLeagueItems.size > 1
            setViewState(
                ViewState.Loaded(
                    dataFactory.createTitleList(
                        allCouponLeagueItems,
                        item,
                        false,
                        isMultipleView,
                        hasSpecialViewForThisLeagueEnabled(it)
                    )
                )
            )
            triggerSpecialViewObserver.invoke(item)
            // A null relatedLeagues is treated as an empty list before the factory transforms it
            // for the dropdown.
            leagueDropdownStream.postValue(checkAreRelatedLeaguesEmpty().invoke(item.relatedLeagues.orEmpty()))
        }
    }


    private fun checkAreRelatedLeaguesEmpty(): (List<CouponMenuItemModel>) -> List<Any> {
        return dataFactory.addEmptyViewToRelatedBSIfEmpty()
    }

    /**
     * Posts null or default values to every stream, so observers must accept nulls, and then
     * resets through resetData. selectedRecyclerLeagueMarketViewId and localDataReference are left
     * as they are.
     */
    fun clearAll() {
        allCouponLeagueItems.clear()
        viewPagerFragmentData.postValue(null)
        selectedCouponLeagueItem.postValue(null)
        selectedPositionFromChip.postValue(null)
        isMultipleView = false
        isSpecialViewMutable.postValue(Pair(false, null))
        subItemId = null
        resetData()
    }

    /**
     * A negative root id produces an error state with no request. Exactly one league takes the
     * single path; zero or several leagues take the multiples path, so an empty list sends an
     * empty id string.
     */
    fun optionToFetchData(selectedCoupons: List<CouponLeagueModel>, rootMarketId: Int) {
        if (rootMarketId < 0) {
            setViewState(
                ViewState.Error(
                    NoviException(
                        ExceptionsCode.LOCATIONNOTFOUND.code, " "
                    )
                )
            )
            return
        }

        if (selectedCoupons.size == 1) {
            fetchSecondLevelDataForItem(selectedCoupons.firstOrNull(), rootMarketId)
        } else {
            fetchSecondLevelDataForMultiples(selectedCoupons, rootMarketId)
        }
    }

    /**
     * Null and 0 are ignored, so a missing id never overwrites the current subItemId.
     */
    fun setMarketViewGroupId(subItemMarketViewGroupId: Int?) {
        if (subItemMarketViewGroupId == null || subItemMarketViewGroupId == 0) return

        subItemId = subItemMarketViewGroupId
    }

    /**
     * Joins two requests, plain games and team statistics, and posts once after both leave the
     * group. The plain handler carries teamsPlain and isEnrichedSelected over from the current
     * snapshot, so the teams part survives whichever response arrives first.
     */
    private fun fetchDataForPlainTabItemAndTeams(
        contextId: Int?,
        marketViewGroupId: Int?
    ) {

        val dispatchGroup = DispatchGroup()
        // This entry stands for the plain games request; each branch of the handler leaves it
        // once.
        dispatchGroup.enter()
        dispatchGroupDisposable(couponPlainEventsControllerV2.response) {
            if (it.isFailure) {
                dispatchGroup.leave()
            } else {
                // subItemId and the collapse setup change only on success.
                subItemId = marketViewGroupId
                dataFactory.serializeTabWithCollapseItems(marketViewGroupId)
                val couponTempLocalData = dataFactory.convertCouponLocal(it.getOrNull())
                localDataReference.updateAndGet { data ->
                    couponTempLocalData.copy(
                        isEnrichedSelected = data?.isEnrichedSelected ?: false,
                        teamsPlain = data?.teamsPlain
                    )
                }
                dispatchGroup.leave()
            }
        }

        marketViewGroupId?.let { id ->
            couponPlainEventsControllerV2.fetchDatWithTimeStamp(id)

            dispatchGroup.enter()
            // Copies onto the snapshot set by fetchDataForSelectedTabItem, so the copy needs no
            // plain data to exist yet.
            dispatchGroupDisposable(couponStatisticsTeamController.response) {
                if (it.isFailure) {
                    dispatchGroup.leave()
                } else {
                    localDataReference.updateAndGet { data ->
                        data?.copy(
                            teamsPlain = dataFactory.createSimpleTeamDisplay(
                                it.getOrNull()
                            )
                        )
                    }
                    dispatchGroup.leave()
                }
            }

            contextId?.let {
                couponStatisticsTeamController.initRequest(
                    it
                )

                couponStatisticsTeamController.fetchData()
            }
            // Without a context id no teams request is sent, so its entry is left here.
            if (contextId == null) dispatchGroup.leave()

            // The notification is only registered when marketViewGroupId is non-null; otherwise
            // this path never calls postData.
            dispatchGroup.notify {
                postData()
            }
        }
    }

    /**
     * Starts each tab with a fresh snapshot that holds only the enriched flag, dropping the
     * previous tab's data. The team-special and plain tabs return early. The enriched tab sends a
     * statistics request plus one request per known sub-item sysname; for example, TOP_EVENTS and
     * ENHANCED_ODDS sub items start three requests whose handlers each write their own field.
     */
    fun fetchDataForSelectedTabItem(
        displayType: Int,
        subItems: ArrayList<CouponSubItemData>?,
        competitionHistoryBetContextId: Int? = null
    ) {
        this.localDataReference.set(
            CouponTempLocalData(
                isEnrichedSelected = displayType.isEnriched()

            )
        )
        // The plain and team paths use only the first sub item's group id.
        val marketViewGroupId = subItems?.firstOrNull()?.subItemMarketViewGroupId
        if (displayType.isTeamSpecial()) {
            fetchDataForPlainTabItemAndTeams(competitionHistoryBetContextId, marketViewGroupId)
            return
        } else if (displayType.isPlain()) {
            fetchDataForPlainTabItem(marketViewGroupId)
            return
        } else {
            // Enriched view: statistics plus one request per sub item, joined by the dispatch group
            fetchStatistics(competitionHistoryBetContextId)
            subItems?.let {
                for (item in it) {
                    when (item.subItemMarketViewGroupSysName) {
                        "TOP_EVENTS" -> {
                            // The caption is stored by putting it into the snapshot's map in
                            // place, so the same snapshot object is returned.
                            localDataReference.updateAndGet {
                                it?.enrichedSubItemsCaptions?.put(
                                    item.subItemMarketViewGroupSysName,
                                    item.subItemMarketCaption.orEmpty()
                                )
                                it
                            }
                            configTopEventsController()
                            // A missing id is sent as 0.
                            couponTopEventsControllerV2.fetchDatWithTimeStamp(
                                item.subItemMarketViewGroupId ?: 0
                            )
                        }
                        "POPULAR_BETS" -> {
                            // subItemId is assigned before the null check, so a null id still
                            // clears it; the continue then skips to the next sub item without a
                            // request.
                            subItemId = item.subItemMarketViewGroupId
                            item.subItemMarketViewGroupId?.let {
                                dataFactory.serializeTabWithCollapseItems(
                                    it
                                )
                                configPopularEventsController()
                                couponsPopularBetsControllerV2.fetchDatWithTimeStamp(
                                    item.subItemMarketViewGroupId
                                )
                            } ?: continue
                        }
                        "ENHANCED_ODDS" -> {
                            configEnhancedOddsController()
                            couponsEnhancedOddsControllerV2.fetchDatWithTimeStamp(
                                item.subItemMarketViewGroupId ?: 0
                            )
                        }
                        "TEAMS" -> {
                            // Sysnames other than these four match no branch and start no request.
                            configTeamsController()
                            couponsTeamsControllerV2.fetchDatWithTimeStamp(
                                item.subItemMarketViewGroupId ?: 0
                            )
                        }
                    }
                }
            }
        }

        // Only the enriched path reaches this point. The callback clears the group reference
        // before posting the merged snapshot.
        dispatchGroup?.notify {
            dispatchGroup = null
            postData()
        }

    }

    fun observeRelatedLeagues(owner: LifecycleOwner, observer: Observer<List<Any>?>) {
        leagueDropdownStream.observe(owner, observer)
    }

    fun stopRelatedLeaguesObservation(observer: Observer<List<Any>?>) {
        leagueDropdownStream.removeObserver(observer)
    }

    /**
     * The menu item's marketViews become relatedLeagues, while the new model's own marketViews
     * stays null.
     */
    fun convertLeagueModel(it: CouponMenuItemModel) =
        CouponLeagueModel(
            it.marketViewGroupId,
            it.caption,
            it.regionId,
            it.regionCaption,
            it.imageId,
            false,
            it.isPopular,
            displayType = it.displayType,
            relatedLeagues = it.marketViews,
            marketViews = null
        )

    fun stopParentFragmentObservation(owner: LifecycleOwner) {
        selectedCouponLeagueItem.removeObservers(owner)
        expandCollapseButtonState.removeObservers(owner)
        selectedPositionFromChip.removeObservers(owner)
    }

    /**
     * Also stops SignalR updates on all five game controllers.
     */
    fun stopCouponTabItemsObservation(owner: LifecycleOwner) {
        viewPagerFragmentData.removeObservers(owner)
        removeSignalRObservables()
    }

    fun observeExpandCollapseButtonState(owner: LifecycleOwner, observer: Observer<Boolean?>) {
        expandCollapseButtonState.observe(owner, observer)
    }

    /**
     * Reflects isExpanded at the moment of the call, so callers should call it again after a
     * toggle or a postData.
     */
    fun setExpandCollapseImageState() =
        if (isExpanded) R.drawable.ic_collapse_white else R.drawable.ic_expand_white

    fun setOpacityExpandCollapseButton() = if (isExpandCollapseAllButtonEnabled) {
        1.0f
    } else {
        0.5f
    }

    fun observeChipSelection(owner: LifecycleOwner, observer: (Observer<Int?>)) {
        selectedPositionFromChip.observe(owner, observer)
    }

    /**
     * Resolves the chip id against the sub items of the currently selected league; with no
     * selection, the factory receives null sub items.
     */
    fun findPositionSelectedFromChip(): (Int?) -> Unit {
        return {
            selectedPositionFromChip.postValue(
                dataFactory.findLocationOfTabLayout(
                    it,
                    selectedCouponLeagueItem.value?.subItems
                )
            )
        }
    }

    /**
     * Same lookup as the chip path, but by sysname.
     */
    fun onMoreClicked(): (String) -> Unit {
        return {
            selectedPositionFromChip.postValue(
                dataFactory.findLocationOfTabLayoutSysname(
                    it,
                    selectedCouponLeagueItem.value?.subItems
                )
            )
        }
    }

    fun observeSelectedCouponLeagueItem(
        owner: LifecycleOwner,
        observer: Observer<CouponLeagueModel>
    ) {
        selectedCouponLeagueItem.observe(owner, observer)
    }

    /**
     * Replaces the pager content with a single loading item until postData delivers real data.
     */
    fun viewPagerLoadingState() {
        viewPagerFragmentData.postValue(
            arrayListOf(
                LoadingModel(
                    R.drawable.ic_logo_toolbar_n_dark,
                    R.color.colorWhite
                )
            )
        )
    }

    fun setDotsBackgroundImage() = R.drawable.ic_three_horizontal_dots_white

    fun getIsExpandCollapseToggleEnabled(): Boolean = isExpandCollapseAllButtonEnabled

    /**
     * Only the index equal to currentItem is marked selected; with currentItem 1 and three sub
     * items, only the second entry is selected, and a null marks none.
     */
    fun prepareDataForBottomSheet(currentItem: Int?) {
        bottomSheetDataList =
            selectedCouponLeagueItem.value?.subItems?.mapIndexed { index, couponSubItemData ->
                BottomSheetModelItem(
                    couponSubItemData = couponSubItemData,
                    isSelectedInDropdown = (currentItem != null && currentItem == index)
                )

            }
    }

    fun observeIsSpecialView(
        owner: LifecycleOwner,
        observer: Observer<Pair<Boolean, SpecialLeagues?>>
    ) {
        isSpecialViewMutable.observe(owner, observer)
    }

    /**
     * Returns whatever the last prepareDataForBottomSheet call built; it is not rebuilt here.
     */
    fun fetchToolBarData(): List<BottomSheetModelItem>? {
        return bottomSheetDataList
    }

    /**
     * Each action returned here and below changes factory state first and then rebuilds the list
     * through postData.
     */
    fun toggleHeaderStatistics(): () -> Unit {
        return {
            dataFactory.toggleStageHeaderStatistics()
            postData()
        }
    }

    fun showMoreLessClickEvent(): (Boolean) -> Unit {
        return {
            dataFactory.showMoreLessClick().invoke(it)
            postData()
        }
    }

    fun chipSelectedAction(): (CompetitionStage) -> Unit {
        return {
            dataFactory.updateChipSelection().invoke(it)
            postData()
        }
    }

    fun getSelectedTeamFormData(selectedTeamId: Int): TeamFormMatchesOtherRootData {
        return dataFactory.getSelectedTeamFormData(selectedTeamId)
    }

    /**
     * True only when the league's sysname has a special view under the build flag and the
     * selection is not multiple; the result depends on isMultipleView at call time.
     */
    private val hasSpecialViewForThisLeagueEnabled: (CouponLeagueModel) -> Boolean = {
        SpecialLeaguesConformer.hasThisLeagueSpecialView(
            it.marketViewGroupSysName,
            BuildConfig.HasNBASpecialViewInThisCountry
        ) && !isMultipleView
    }

    private val fetchSpecialLeague: (CouponLeagueModel) -> SpecialLeagues = {
        SpecialLeaguesConformer.fetchSpecialLeague(it.marketViewGroupSysName)
    }

    /**
     * Posts the enabled flag together with the league resolved from the sysname, even when the
     * flag is false.
     */
    private val triggerSpecialViewObserver: (CouponLeagueModel) -> Unit = {
        isSpecialViewMutable.postValue(
            Pair(
                hasSpecialViewForThisLeagueEnabled(it),
                fetchSpecialLeague(it)
            )
        )
    }

    /**
     * While tabSelected is true, each call discards the old LiveData, so observers added earlier
     * no longer receive posts.
     */
    fun observeViewPagerFragmentData(
        owner: LifecycleOwner,
        observer: Observer<List<Any>>
    ) {
        if (tabSelected) {
            viewPagerFragmentData = MutableLiveData()
        }
        this.viewPagerFragmentData.observe(owner, observer)
    }

    var tabSelected: Boolean = true

    /**
     * Only the five game controllers are stopped here.
     */
    private fun removeSignalRObservables() {
        couponPlainEventsControllerV2.stopSignalRObservation()
        couponTopEventsControllerV2.stopSignalRObservation()
        couponsEnhancedOddsControllerV2.stopSignalRObservation()
        couponsTeamsControllerV2.stopSignalRObservation()
        couponsPopularBetsControllerV2.stopSignalRObservation()

    }

    /**
     * Expanding goes through the factory directly. Collapsing needs the snapshot's
     * competitionMarketViewModel; if it is null, the return leaves the method before postData
     * while isExpanded stays flipped.
     */
    fun setToggleAll() {
        isExpanded = !isExpanded

        if (isExpanded) {
            dataFactory.expandCompetitions(subItemId)
        } else {
            localDataReference.get()?.let {
                dataFactory.collapseAllCompetitions(
                    it.competitionMarketViewModel ?: return,

                    subItemId
                )
            }
        }

        postData()
    }

    /**
     * New tuner markets take effect on the rebuild that follows immediately.
     */
    fun updateMarkets(item: Map<String, Set<MarketTunerSysnameCaption>>) {
        betViewKeyTunerMarkets = item
        postData()
    }

    /**
     * MIDDLE keeps the current value, so a partly collapsed list does not flip the toggle; only
     * all-collapsed or all-expanded force a state.
     */
    private fun updateIsExpanded(sizeOfCompetition: Int?) {
        val result = dataFactory.checkSizeOfCollapsedItems(sizeOfCompetition)
        isExpanded = when (result) {
            StatesOfExpandCollapse.MIDDLE -> isExpanded
            StatesOfExpandCollapse.COLLAPSED_ALL -> false
            StatesOfExpandCollapse.EXPANDED_ALL -> true
        }
    }

    /**
     * The conversion runs on the IO dispatcher and returns the pager list together with a count
     * the factory uses to decide the expand state.
     */
    override fun postData() {
        super.postData()
        viewModelScope.launch(Dispatchers.IO) {
            // Without a snapshot there is nothing to convert.
            val data = localDataReference.get() ?: return@launch
            val resultData = dataFactory.convertEditCoupon(
                data,
                null,
                competitionsConformer,
                betViewKeyTunerMarkets,
                selectedCouponLeagueItem.value?.regionImageId
            )
            val couponItemsList = resultData.first
            val sizeOfCollapseItems = resultData.second
            viewPagerFragmentData.postValue(couponItemsList)
            updateIsExpanded(
                sizeOfCompetition = sizeOfCollapseItems
            )
            // Enabled only for non-empty competitions on a non-enriched tab. The snapshot is read
            // again here, so a newer snapshot swapped in during the conversion decides the
            // enriched part.
            setExpandCollapseAllButtonEnabled(
                !data.competitionMarketViewModel.isNullOrEmpty() && localDataReference.get()?.isEnrichedSelected != true
            )
        }
    }

    /**
     * A group id not in the set resolves to null, which only resets the stage selection.
     */
    fun recreateRecyclerListAndSetSelectedItem(): (Int?) -> Unit {
        return {
            setDefaultSelectedCoupon(
                dataFactory.returnTheMatchingItem(
                    it,

                    allCouponLeagueItems
                )
            )
        }
    }

    /**
     * Rebuilds the title list with the given item marked by the given StateLeague; the selection
     * set is not changed.
     */
    fun recreateRecyclerListAndSetSelectedItemToStateToBeDeletedOrNot(): (Pair<CouponTitleModelItem, StateLeague>) -> Unit {
        return {
            setViewState(
                ViewState.Loaded(
                    dataFactory.createTitleListDeleted(
                        allCouponLeagueItems,
                        it.first,
                        it.second,
                        isMultipleView
                    )
                )
            )
        }
    }

    /**
     * @return true if no coupon league items are left
     */
    fun removeDataAndReturnsIfItIsEmpty(
        marketViewGroupId: Int?,
        removeItemFromSelectedCouponItems: (CouponLeagueModel) -> Unit
    ): Boolean {
        // Removes the match from this set and from the caller's collection, then selects the first
        // remaining league. With {A, B}, removing A selects B and returns false; removing B
        // afterwards selects nothing and returns true.
        val matchingItem = returnTheMatchingItem(marketViewGroupId)
        matchingItem?.let(removeItemFromTheAllCouponList())
        matchingItem?.let { removeItemFromSelectedCouponItems(it) }

        setDefaultSelectedCoupon(allCouponLeagueItems.firstOrNull())
        return allCouponLeagueItems.isEmpty()
    }

    /**
     * Failures are ignored, and success posts directly without a dispatch group. A null id
     * registers the handler but sends no request.
     */
    private fun fetchDataForPlainTabItem(marketViewGroupId: Int?) {
        disposable(couponPlainEventsControllerV2.response) {
            if (it.isSuccess) {
                subItemId = marketViewGroupId
                dataFactory.serializeTabWithCollapseItems(marketViewGroupId)
                val couponTempLocalData =
                    dataFactory.convertCouponLocal(it.getOrNull())
                localDataReference.updateAndGet { data ->
                    couponTempLocalData.copy(
                        isEnrichedSelected = data?.isEnrichedSelected ?: false,
                        teamsPlain = data?.teamsPlain
                    )
                }
                postData()
            }
        }
        marketViewGroupId?.let { couponPlainEventsControllerV2.fetchDatWithTimeStamp(it) }
    }

    /**
     * The handler runs on failure too, writing a null statisticsViewModel before signalling. A
     * null context id is sent as 0.
     */
    private fun fetchStatistics(contextId: Int?) {
        dispatchGroupDisposable(couponStatisticsController.response) {
            localDataReference.updateAndGet { data ->
                data?.copy(statisticsViewModel = it.getOrNull())
            }
            postDispatchData()
        }
        couponStatisticsController.initRequest(contextId ?: 0)
        couponStatisticsController.fetchData()
    }

    /**
     * Only registers the handler; the request is fired by the caller. A failure or a missing model
     * leaves the snapshot untouched.
     */
    private fun configPopularEventsController() {
        dispatchGroupDisposable(couponsPopularBetsControllerV2.response) {
            if (it.isFailure) return@dispatchGroupDisposable
            val competitionMarketViewModel = dataFactory.convertCouponLocal(
                it.getOrNull()
            ).competitionMarketViewModel ?: return@dispatchGroupDisposable
            localDataReference.updateAndGet { data ->
                data?.copy(
                    competitionMarketViewModel = competitionMarketViewModel
                )
            }
            postDispatchData()
        }
    }

    private fun configTopEventsController() {
        dispatchGroupDisposable(couponTopEventsControllerV2.response) {
            if (it.isFailure) return@dispatchGroupDisposable
            val couponMarketViewModel = dataFactory.convertCouponLocal(
                it.getOrNull()
            ).couponMarketViewModel ?: return@dispatchGroupDisposable
            localDataReference.updateAndGet { data ->
                data?.copy(
                    couponMarketViewModel = couponMarketViewModel
                )
            }
            postDispatchData()
        }
    }

    /**
     * Stores the converted competitionMarketViewModel under the teams field rather than the main
     * one.
     */
    private fun configTeamsController() {
        dispatchGroupDisposable(couponsTeamsControllerV2.response) {
            if (it.isFailure) return@dispatchGroupDisposable
            val competitionTeamsMarketViewModel = dataFactory.convertCouponLocal(
                it.getOrNull()
            ).competitionMarketViewModel ?: return@dispatchGroupDisposable
            localDataReference.updateAndGet { data ->
                data?.copy(
                    competitionTeamsMarketViewModel = competitionTeamsMarketViewModel
                )
            }
            postDispatchData()
        }
    }

    /**
     * Like the teams handler, it reads competitionMarketViewModel but stores it as the
     * enhanced-odds field.
     */
    private fun configEnhancedOddsController() {
        dispatchGroupDisposable(couponsEnhancedOddsControllerV2.response) {
            if (it.isFailure) return@dispatchGroupDisposable
            val competitionEnhancedOdds = dataFactory.convertCouponLocal(
                it.getOrNull()
            ).competitionMarketViewModel ?: return@dispatchGroupDisposable
            localDataReference.updateAndGet { data ->
                data?.copy(
                    enrichedEnhancedOddsViewModel = competitionEnhancedOdds
                )
            }
            postDispatchData()
        }
    }

    /**
     * Keeps the field and the observed stream in step; postValue delivers to observers on the main
     * thread.
     */
    private fun setExpandCollapseAllButtonEnabled(isExpandCollapseAllButtonEnabled: Boolean) {
        this.isExpandCollapseAllButtonEnabled = isExpandCollapseAllButtonEnabled
        expandCollapseButtonState.postValue(this.isExpandCollapseAllButtonEnabled)
    }

    /**
     * The success payload is not used; success only makes the league the single selection, and a
     * failure becomes an error state.
     */
    private fun fetchSecondLevelDataForItem(selectedCouponItem: CouponLeagueModel?, rootMarketId: Int) {
        disposable(couponLevelTwoController.response) { result ->
            result.onSuccess {
                selectedCouponItem?.let { handleOneItemClicked(it) }
            }.onFailure {
                setViewState(ViewState.Error(it))
            }
        }

        couponLevelTwoController.initRequest(
            rootMarketId, selectedCouponItem?.marketViewGroupId.toString()
        )

        couponLevelTwoController.fetchData()

    }

    /**
     * The ids are joined with commas, so leagues 12 and 45 are sent as "12,45". Success keeps the
     * given list as the selection.
     */
    private fun fetchSecondLevelDataForMultiples(selectedCouponItem: List<CouponLeagueModel>, rootMarketId: Int) {

        disposable(couponLevelTwoController.response) { result ->
            result.onSuccess {
                handleListItems(selectedCouponItem)
            }.onFailure {
                setViewState(ViewState.Error(it))
            }
        }

        val marketGroupIds =
            selectedCouponItem.joinToString(",") { it.marketViewGroupId.toString() }

        couponLevelTwoController.initRequest(
            rootMarketId,
            marketGroupIds
        )

        couponLevelTwoController.fetchData()
    }

}
