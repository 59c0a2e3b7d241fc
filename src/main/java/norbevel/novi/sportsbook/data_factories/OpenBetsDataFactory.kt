package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.models.enums.LeagueToggleState
import norbevel.novi.sportsbook.models.live_page.openbets.OpenBetsScoreDefinitionViewModel
import norbevel.novi.sportsbook.models.userbets.OpenBetsTitleBinderModel
import norbevel.novi.sportsbook.models.userbets.closedbets.ClosedBetsResultImageModel
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonClickModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetDelayModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderItemModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCompareConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsHeaderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsPinConformer
import norbevel.novi.sportsbook.storage.LocalStorage
import novi.bluebrown.library.account.models.RebetModel
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetContextModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.priceDouble
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.returns

/**
 * Builds and holds the cells of the user's open bets (the bets tab), from the last response, the
 * live data of the bet contexts in play and the user's choices: pinned bets, the open match
 * tracker, compare odds, the live and cash-out filters, the sorting and the expand state.
 */
class OpenBetsDataFactory {
    var openBetsTitleBinderModel = OpenBetsTitleBinderModel(0)
    var previousOpenModelRef: OpenBetsResponse? = null

    /**
     * Keyed by ticket id; a ticket missing here shows expanded.
     */
    internal val expandedBets = mutableMapOf<String?, Boolean>()
    internal var pinList: MutableList<String> = mutableListOf()
    internal var showBetsCurrentOddForCompare = false
    private var toggledWebViewId: String? = null
    private var liveFilter = false
    private var cashOutFilter = false
    private var sortPosition = 0
    private var openBetCells: List<OpenBetsCell> = listOf()

    /**
     * Live data keyed by bet context id.
     */
    private val liveDataMap: MutableMap<Int, OpenBetsLiveDataModel> = mutableMapOf()

    /**
     * Builds the response handler: each response is stored, hands its tickets to the cash-out
     * manager, reports the count, then every ticket reports its cash-out delay or receipt and its
     * partial cash-out model, and becomes a cell.
     */
    fun parseResponseRef(
        buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates>) -> Unit,
        partialButtonClickCallback: (PartialCashoutModel) -> Unit,
        cashoutDelayCallback: (OpenBetDelayModel) -> Unit,
        updatePartialCashoutModelReceiptCallback: (OpenBetsItemModel) -> Unit,
        updatePartialCashoutModelCallback: (PartialCashoutModel) -> Unit,
        updateOpenBetsCountCallback: (Int) -> Unit
    ): (OpenBetsResponse) -> Any? {
        @Suppress("UNCHECKED_CAST")
        val reportCashoutState = OpenBetsDataFactoryPopulateOpenBetCellsIfElse1(
            arrayOf(
                IsCashoutDelayPredicate as (Any?) -> Any? to
                    OpenBetsDataFactoryPopulateOpenBetCellsComposition1(cashoutDelayCallback) as (Any?) -> Any?,
                IsCashoutReceiptPredicate as (Any?) -> Any? to
                    OpenBetsDataFactoryPopulateOpenBetCellsComposition4(updatePartialCashoutModelReceiptCallback) as (Any?) -> Any?
            )
        )
        val reportPartialModel = OpenBetsDataFactoryUpdatePartialCashoutModel1(updatePartialCashoutModelCallback)
        // A bet the cash-out manager holds no state for yet is in the default state.
        val clickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit =
            { (model, state) -> buttonClickCallback(model to (state ?: CashoutStates.DEFAULT)) }
        val countAndTitle = OpenBetsDataFactoryUpdateOpenBetsCountFromResponse1(updateOpenBetsCountCallback, this)
        return { response ->
            previousOpenModelRef = response
            val counted = countAndTitle(OpenBetsDataFactoryUpdateCashoutManagerData1(response))
            openBetCells = counted.items.orEmpty().map { item ->
                createOpenBetCell(clickCallback, partialButtonClickCallback)(
                    reportPartialModel(reportCashoutState(item) as OpenBetsItemModel)
                )
            }
            openBetCells
        }
    }

    private fun createOpenBetCell(
        buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit,
        partialButtonClickCallback: (PartialCashoutModel) -> Unit
    ): (OpenBetsItemModel) -> OpenBetsCell = { item ->
        val cell = OpenBetsCell(
            item.ticketId, header = OpenBetsHeaderBinderModel(item), isPinned = pinList.contains(item.ticketId),
            betPriceNum = item.priceDouble, betReturnsNum = item.returns
        )
        val singles = item.selections?.filterIsInstance<SingleOpenBetSelectionModel>()
        val builders = item.selections?.filterIsInstance<BetBuilderOpenBetSelectionModel>()
        // A bet builder with singles beside it shows its singles as the remaining definitions.
        val definitions: (Pair<OpenBetsItemModel, OpenBetsCell>) -> Pair<OpenBetsItemModel, OpenBetsCell> = when {
            builders?.size == 1 && singles.isNullOrEmpty() -> BetBuilderRowMapper(liveDataMap, toggledWebViewId, this)
            !builders.isNullOrEmpty() ->
                RemainingBetDefinitionsMapper(singles, liveDataMap, toggledWebViewId.orEmpty(), this)
            else -> BetDefinitionsMapper(liveDataMap, toggledWebViewId.orEmpty(), this)
        }
        BottomInfoRowMapper(
            FooterButtonsMapper(partialButtonClickCallback)(
                CashoutButtonRowMapper(buttonClickCallback)(definitions(item to cell))
            )
        )
    }

    /**
     * The rows the list shows: the title, then each cell that passes the filters, pinned cells
     * first and then in the chosen order. A collapsed list shows only each cell's header.
     */
    fun viewItems(viewItems: MutableList<Any>): List<Any> {
        viewItems.add(openBetsTitleBinderModel)
        val cells = openBetCells.filter { (!liveFilter || it.hasLiveItem()) && (!cashOutFilter || it.hasCashOutEnabled()) }
        val ordered = if (sortPosition == SORT_BY_RETURNS) cells.sortedWith(OpenBetsDataFactoryShortOpenBetsSortedByDescending3<Any>()) else cells
        ordered.sortedByDescending { pinList.contains(it.ticketId) }.forEach { cell ->
            viewItems.addAll(listOfNotNull(cell.header))
            if (!openBetsTitleBinderModel.isExpanded || expandedBets[cell.ticketId] == false) return@forEach
            viewItems.addAll(listOfNotNull(cell.accumulatorCell, cell.betBuilderCell))
            viewItems.addAll(cell.comboBetDefinitions.orEmpty() + cell.betDefinitions.orEmpty())
            viewItems.addAll(listOfNotNull(cell.button, cell.footerButtons, cell.bottomInfo))
        }
        return viewItems
    }

    fun setPinnedOpenBets(pinned: MutableList<String>) {
        pinList = pinned
    }

    /**
     * Pins an unpinned bet and unpins a pinned one, keeping the pins stored; its rows show the new
     * state.
     */
    fun pinToggle(): (String) -> Unit = { ticketId ->
        if (!pinList.remove(ticketId)) pinList.add(ticketId)
        LocalStorage.pinnedBets.updatedPinnedOpenBets = pinList.toSet()
        val pinned = pinList.contains(ticketId)
        mapDefinitions(openBetCells.filter { it.ticketId == ticketId }) { (it as? OpenBetsPinConformer)?.cloneForPin(pinned) ?: it }
    }

    /**
     * Opens the match tracker of the row with this web view id and closes any other; the id of
     * the open one closes it.
     */
    fun toggleWebView(): (String?) -> Unit = { webViewId ->
        toggledWebViewId = webViewId.takeIf { it != toggledWebViewId }
        mapDefinitions { it.toggleWebView(toggledWebViewId != null && it.hasWebViewWithId(toggledWebViewId)) }
    }

    fun clearWebView() {
        toggledWebViewId = null
        mapDefinitions { if (it.webViewIsOpen) it.toggleWebView(false) else it }
    }

    fun toggleCompareBets(): (Boolean) -> Unit = { isChecked ->
        showBetsCurrentOddForCompare = isChecked
        mapDefinitions { (it as? OpenBetsCompareConformer)?.cloneForCompare(isChecked) ?: it }
    }

    fun toggleLiveFilter(): (Boolean) -> Boolean = { isOn -> isOn.also { liveFilter = it } }

    fun toggleCashOutFilter(): (Boolean) -> Boolean = { isOn -> isOn.also { cashOutFilter = it } }

    fun shortBetsPosition(position: Int) {
        sortPosition = position
    }

    fun expandCollapseBets(): (Pair<OpenBetsTitleBinderModel, LeagueToggleState>) -> Unit = { (title, state) ->
        expandedBets.clear()
        openBetsTitleBinderModel = title.copy(isExpanded = state == LeagueToggleState.EXPANDED)
    }

    fun accumulatorExpandStateToggle(): (String) -> Unit = { ticketId ->
        expandedBets[ticketId] = expandedBets[ticketId] == false
    }

    /**
     * The colour of the start day and time of the games not yet live.
     */
    fun setStartDateTimeColor() = R.color.colorWhite

    fun updatePreviousOpenModelRef(response: OpenBetsResponse?) {
        previousOpenModelRef = response
    }

    val selectedOpenBet: (String) -> OpenBetsCell? = { openBetId -> openBetCells.find { it.ticketId == openBetId } }

    val openBetsCellInfoForRebet: (OpenBetsCell?) -> RebetModel = RebetInfoMapper

    val liveGamesBetContextId: (OpenBetsResponse) -> Set<Int> = LiveGameBetContextIdCollector

    fun updateLiveDataMap(): (Array<OpenBetsLiveDataModel>) -> Unit = { liveModels ->
        liveDataMap.clear()
        liveModels.forEach(updateEventLiveData())
    }

    fun updateEventLiveData(): (OpenBetsLiveDataModel) -> Unit = { liveModel ->
        liveDataMap[liveModel.betContextId ?: 0] = liveModel
    }

    fun clearLiveDataMap() = liveDataMap.clear()

    internal fun getBetBuilderItems(legs: List<BetInstanceModel>?, betContext: BetContextModel?): List<OpenBetsBetBuilderItemModel> =
        legs?.mapIndexed { index, leg -> OpenBetsBetBuilderItemModel(leg, index, legs.lastIndex, betContext) }.orEmpty()

    /**
     * The score rows of a live selection: the result rows when the live data has them, else the
     * home and away score; none without live data. Any suspended leg marks the rows suspended.
     */
    internal fun createScoreList(liveData: OpenBetsLiveDataModel?, selection: SelectionModel?): List<OpenBetsScoreDefinitionViewModel> {
        val live = liveData?.liveData ?: return emptyList()
        val suspended = when (selection) {
            is BetBuilderOpenBetSelectionModel -> selection.betInstances?.any { it.isSuspended == true }
            is SingleOpenBetSelectionModel -> selection.betInstance?.isSuspended
            null -> false
        }
        return live.openBetsResultList?.map { OpenBetsScoreDefinitionViewModel(it.first, it.second, suspended) }
            ?: listOf(OpenBetsScoreDefinitionViewModel(live.teamHomeScore?.firstOrNull(), live.teamAwayScore?.firstOrNull(), suspended))
    }

    /**
     * The result mark of a settled selection by its result code: 2 void, 3 lost, 4 won (3 and 4
     * with their caption), 10 to 98 a dead heat; none otherwise.
     */
    internal fun createSingleBetClosedBetsResultImageModel(betResult: Int?): ClosedBetsResultImageModel? = when (betResult) {
        2 -> ClosedBetsResultImageModel(true, false, null, null, null)
        3 -> ClosedBetsResultImageModel(true, true, R.string.user_bets_lost, R.color.colorRedLight, null)
        4 -> ClosedBetsResultImageModel(true, true, R.string.game_status_won, R.color.colorGreenBright, null)
        in 10..98 -> ClosedBetsResultImageModel(false, true, R.string.game_status_dead_heat, R.color.colorPrimaryGreyDark100, R.drawable.ic_tick_green)
        else -> null
    }

    private fun mapDefinitions(
        cells: List<OpenBetsCell> = openBetCells,
        transform: (OpenBetsDefinitionConformer) -> OpenBetsDefinitionConformer
    ) {
        cells.forEach { cell ->
            cell.betDefinitions = cell.betDefinitions?.map(transform)
            cell.comboBetDefinitions = cell.comboBetDefinitions?.map(transform)
        }
    }

    private companion object {
        // The second entry of the sorting spinner orders the bets by their returns.
        const val SORT_BY_RETURNS = 1
    }
}
