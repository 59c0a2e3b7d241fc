/*
 * Turns an open-bets response into per-ticket cells, then into a flat list of row models for an
 * event's open-bets view. It keeps expand, collapse, web-view and live-score state between
 * responses. parseResponse stores the response and runs it through a function chain: cash-out
 * bookkeeping, the unsettled-count callback, the page indicator, retry-delay parsing and finally
 * cell creation, which replaces openBetCells. createOpenBetCell picks one of three builder chains
 * per ticket (bet builder, accumulator or bet-builder combo), and each chain fills an
 * EventOpenBetsCell row by row. getViewItems later walks openBetCells and appends each cell's rows
 * in a fixed order, so it shows whatever the last parse produced, and live scores reach cells only
 * if liveDataMap was filled before that parse.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import norbevel.novi.sportsbook.models.live_page.openbets.OpenBetsScoreDefinitionViewModel
import norbevel.novi.sportsbook.models.userbets.BetsPageIndicatorBinderModel
import norbevel.novi.sportsbook.models.userbets.OpenBetsTitleBinderModel
import norbevel.novi.sportsbook.models.userbets.closedbets.ClosedBetsResultImageModel
import norbevel.novi.sportsbook.models.userbets.closedbets.HistoryBetSettleStatus
import norbevel.novi.sportsbook.models.userbets.openbets.BetBuilderCombo
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonClickModel
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetDelayModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderItemModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsWebViewBinderModel
import norbevel.novi.sportsbook.utils.extensions.dpToPx
import norbevel.novi.sportsbook.utils.extensions.getElapsedDate
import norbevel.novi.sportsbook.utils.extensions.getEventScore
import norbevel.novi.sportsbook.utils.extensions.getStoppageTime
import norbevel.novi.sportsbook.utils.extensions.open_bets.getPartialCashoutModel
import norbevel.novi.sportsbook.utils.extensions.open_bets.getTypeCaption
import novi.bluebrown.library.account.models.RebetModel
import novi.bluebrown.library.sportsbook.internal.models.bets.BetResult
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetContextModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.result

/**
 * Its lists and maps are plain mutable collections with no locking. The toggles and getViewItems
 * read and change the same openBetCells that each parseResponse call replaces.
 */
class EventOpenBetsDataFactory {
    /**
     * Last response passed to parseResponse. It is stored before any pipeline step runs, so it
     * already holds the new response even when a later step throws.
     */
    var previousOpenModel: OpenBetsResponse? = null
        private set
    /**
     * Web-view id from the latest toggleWebView call. Cell creation passes it into the remaining
     * single-selection rows of a bet-builder combo, so the rows built there can see which web view
     * was toggled.
     */
    internal var toggledWebViewId: String? = null
    /**
     * Cells of the last parse, in the order the parsed item sequence yields them. It is replaced
     * wholesale by populateOpenBetCells and read by getViewItems, toggleWebView,
     * accumulatorExpandStateToggle and getSelectedOpenBet.
     */
    private var openBetCells: MutableList<EventOpenBetsCell> = mutableListOf()
    /**
     * Rebuilt from each response by setBetsPageIndicator and null until the first parse.
     */
    private var betsPageIndicatorBinderModel: BetsPageIndicatorBinderModel? = null
    /**
     * Ticket ids held as collapsed. toggleCollapseState removes an id found here, and the factory
     * itself is handed to the cash-out error step and to the toggle helper.
     */
    internal val collapsedBetIds = mutableListOf<String>()
    /**
     * Ticket id to the user's chosen expanded flag. A missing key means no choice yet, and each
     * builder applies its own default: false for accumulators and single bet-builder headers, true
     * for bet-builder combos.
     */
    internal val expandedBets = mutableMapOf<String, Boolean>()
    /**
     * Live data per bet context id, with a null id stored under key 0. This same map object is
     * given to cell creation, so cells take whatever it holds at the moment of the parse.
     */
    private val liveDataMap: MutableMap<Int, OpenBetsLiveDataModel> = mutableMapOf()

    // Runs this function and feeds its result into the next one
    private fun <A, B, C> ((A) -> B).then(next: (B) -> C): (A) -> C = { next(this(it)) }

    /**
     * Returns a handler rather than parsing directly, and each call of the returned lambda handles
     * one response. The callbacks are captured now and reused for every response given to this
     * handler. Step order matters: the first three steps each take and return the whole response,
     * then the response is paired with liveDataMap so the retry-delay step can turn it into the
     * item sequence that populateOpenBetCells consumes.
     */
    fun parseResponse(
        buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit,
        partialButtonClickCallback: (partialCashoutModel: PartialCashoutModel) -> Unit,
        cashoutDelayCallback: (cashoutModel: OpenBetDelayModel) -> Unit,
        cashoutAcknowledgeCallback: (item: OpenBetsItemModel) -> Unit,
        updatePartialCashoutModelReceiptCallback: (item: OpenBetsItemModel) -> Unit,
        updatePartialCashoutModelCallback: (partialCashoutModel: PartialCashoutModel) -> Unit,
        updateOpenBetsCountCallback: (numberOfUnsettledBets: Int) -> Unit
    ): ((OpenBetsResponse) -> Unit) = { response ->
        previousOpenModel = response
        updateCashoutManagerData()
            .then(updateOpenBetsCountFromResponse(updateOpenBetsCountCallback))
            .then(setBetsPageIndicator())
            .then { openBetsResponse -> openBetsResponse to liveDataMap }
            .then(parseCashoutRetryDelay())
            .then(
                populateOpenBetCells(
                    buttonClickCallback,
                    partialButtonClickCallback, cashoutDelayCallback,
                    cashoutAcknowledgeCallback, updatePartialCashoutModelReceiptCallback,
                    updatePartialCashoutModelCallback
                )
            )
            .invoke(response)
    }

    /**
     * Forgets only the expand choices. collapsedBetIds, toggledWebViewId, live data and the
     * current cells stay as they are, and the default expand states apply at the next parse.
     */
    fun reset() {
        expandedBets.clear()
    }

    /**
     * Creates the list of view items for the open bet cells.
     */

    fun getViewItems(): (MutableList<Any>) -> List<Any> =
        { viewItems: MutableList<Any> ->
            val itemsList: MutableList<Any> = mutableListOf()

            addHeaderToViewItems()
                .then(addAccumulatorToViewItems())
                .then(addBetBuilderheaderToViewItems())
                .then(addBetBuilderComboToViewItems())
                .then(addBetDefinitionsToViewItems())
                .then(addButtonToViewItems())
                .then(addBetFooterButtonsItems())
                .then(addBetItemInfoItems())
                .run {
                    // Each cell passes through the whole chain before the next one starts, so a
                    // ticket's rows stay together in this order: header, accumulator, bet-builder
                    // header, combo rows, definitions, cash-out button, footer buttons, info rows.
                    // The chain's return value is dropped, and rows reach itemsList only because
                    // every step appends to it in place.
                    openBetCells.forEach { item ->
                        invoke(item to itemsList)
                    }
                }
            viewItems.addAll(itemsList)
            viewItems
        }

    /**
     * Wraps the combo step so it fits the chain. Combo rows land after the single bet-builder
     * header and before the definition rows.
     */
    private fun addBetBuilderComboToViewItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair ->
            addBetBuilderComboToViewItemsStep(pair)
        }
    }

    /**
     * For each definition of each cell, the first matching rule wins. A definition owning the web
     * view webViewId gets toggleWebView(true) when the id is non-null and false when it is null.
     * Otherwise, any open web view goes through hideWebView. Otherwise the definition is kept.
     * Example: with A open and id B passed, A's row is hidden and B's row gets
     * toggleWebView(true). Null betDefinitions stay null. The id is stored after the loop,
     * replacing the null that hideWebView writes.
     */
    fun toggleWebView(): (String?) -> Unit = { webViewId ->
        val conditions = listOf(
            hasWebViewWithId(webViewId) to toggleWebView(webViewId != null),
            webViewIsOpen() to hideWebView()
        )
        val transform: (OpenBetsDefinitionConformer) -> OpenBetsDefinitionConformer = { definition ->
            conditions.firstOrNull { it.first(definition) }?.second?.invoke(definition) ?: definition
        }
        openBetCells.forEach { model ->
            model.betDefinitions =
                model.betDefinitions?.asSequence()?.map(transform)?.toMutableList()
        }
        toggledWebViewId = webViewId
    }

    /**
     * The returned lambda holds one condition pair: when collapsedBetIds contains the id, that id
     * is removed. What happens to an id not in the list is decided by ToggleCollapseIfElse, which
     * also receives this factory.
     */
    fun toggleCollapseState(): (String) -> Unit {
        val collapsedCheck: (String) -> Boolean = { collapsedBetIds.contains(it) }
        val collapsedRemove: (String) -> Unit = { collapsedBetIds.remove(it) }
        val conditions = arrayOf(collapsedCheck to collapsedRemove)
        val toggle = ToggleCollapseIfElse(conditions, this)
        return { betId -> toggle(betId) }
    }

    /**
     * Stores the negation of the current state. That state is taken from expandedBets first, then
     * from the matching cell's accumulator row, then false. Example: with no stored entry and a
     * cell built with isExpanded true, false is stored. Existing cells are not changed here; the
     * stored flag is read when parseResponse rebuilds them.
     */
    fun accumulatorExpandStateToggle(): (String) -> Unit {
        return { ticketId: String ->
            //Opposite of the current state
            expandedBets[ticketId] = !(expandedBets[ticketId]
                ?: openBetCells.find { it.openBetId == ticketId }?.accumulatorCell?.isExpanded
                ?: false)
        }
    }

    /**
     * Delegates to LiveGameBetContextIdCollector with only the response, so the result does not
     * depend on liveDataMap or on the current cells.
     */
    fun getLiveGamesBetContextId(): (OpenBetsResponse) -> Set<Int> =
        { response -> liveGamesBetContextIdStep(response) }

    /**
     * Replaces the whole map, so contexts missing from liveModels lose their live data. Entries
     * with a null betContextId all go under key 0 and the last one wins. An empty array leaves the
     * map empty.
     */
    fun updateLiveDataMap(): (Array<OpenBetsLiveDataModel>) -> Unit {
        return { liveModels ->
            liveDataMap.clear()
            liveModels.forEach { liveModel: OpenBetsLiveDataModel ->
                liveDataMap[liveModel.betContextId ?: 0] = liveModel
            }
        }
    }

    /**
     * Adds or replaces the entry for one context, with a null id as key 0, and leaves the others.
     * Cells pick the change up on the next parse.
     */
    fun updateEventLiveData(): ((OpenBetsLiveDataModel) -> Unit) {
        return { liveModel ->
            liveDataMap[liveModel.betContextId ?: 0] = liveModel
        }
    }

    /**
     * Returns the map's live key view, not a copy, so later updates and clearLiveDataMap change
     * what the caller holds.
     */
    fun getLiveEventsBetcontextIds(): Set<Int> = liveDataMap.keys

    fun clearLiveDataMap() = liveDataMap.clear()
    /**
     * Passes the cell, which may be null, to GetOpenBetsCellInfoForRebetLambda to produce the
     * rebet model.
     */
    fun getOpenBetsCellInfoForRebet(): (EventOpenBetsCell?) -> RebetModel =
        { cell -> openBetsCellInfoForRebetStep(cell) }

    /**
     * Linear search over the cells of the last parse. It gives the first cell whose openBetId
     * equals the argument, or null when none does.
     */
    fun getSelectedOpenBet(): (String?) -> EventOpenBetsCell? {
        return { openBetId -> openBetCells.find { it.openBetId == openBetId } }
    }

    private fun hasWebViewWithId(webViewId: String?): (OpenBetsDefinitionConformer) -> Boolean =
        { definition: OpenBetsDefinitionConformer -> definition.hasWebViewWithId(webViewId) }

    private fun toggleWebView(toggle: Boolean): ((OpenBetsDefinitionConformer) -> OpenBetsDefinitionConformer) {
        return { definition: OpenBetsDefinitionConformer ->
            definition.toggleWebView(toggle)
        }
    }

    private fun webViewIsOpen(): (OpenBetsDefinitionConformer) -> Boolean = {
        it.webViewIsOpen
    }

    /**
     * Has a side effect: it clears toggledWebViewId before returning a copy made with
     * clone(false). toggleWebView overwrites that field once its loop ends.
     */
    private fun hideWebView(): (OpenBetsDefinitionConformer) -> OpenBetsDefinitionConformer = {
        toggledWebViewId = null
        it.clone(false)
    }

    /**
     * By its types, this step reduces the response to a sequence of open-bet items and keeps the
     * live data map beside it for cell creation.
     */
    private fun parseCashoutRetryDelay(): (Pair<OpenBetsResponse, Map<Int, OpenBetsLiveDataModel>>) -> Pair<Sequence<OpenBetsItemModel>, Map<Int, OpenBetsLiveDataModel>> {
        return { pair -> parseCashoutRetryDelayStep(pair) }
    }

    /**
     * First step of the parse chain. It takes and returns the response so the count and indicator
     * steps after it see the same object.
     */
    private fun updateCashoutManagerData(): (OpenBetsResponse) -> OpenBetsResponse {
        return { response -> updateCashoutManagerDataStep(response) }
    }

    /**
     * Builds the per-item transformations once, then maps every item of the sequence. Per item,
     * the cash-out rules are tried and only the first match runs. The receipt rule is then tested
     * again on that result: a receipt goes to the receipt callback, and every other item goes to
     * the partial cash-out callback, never both. Items for which createCell gives null are
     * dropped, and openBetCells is replaced.
     */
    private fun populateOpenBetCells(
        buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit,
        partialButtonClickCallback: (partialCashoutModel: PartialCashoutModel) -> Unit,
        cashoutDelayCallback: (cashoutModel: OpenBetDelayModel) -> Unit,
        cashoutAcknowledgeCallback: (item: OpenBetsItemModel) -> Unit,
        updatePartialCashoutModelReceiptCallback: (item: OpenBetsItemModel) -> Unit,
        updatePartialCashoutModelCallback: (partialCashoutModel: PartialCashoutModel) -> Unit
    ): (Pair<Sequence<OpenBetsItemModel>, Map<Int, OpenBetsLiveDataModel>>) -> Unit {
        return { pairToPopulate ->
            val data = pairToPopulate.first
            val map = pairToPopulate.second
            // The order of this list decides which handler an item matching several predicates
            // gets: delay before error before receipt. An item matching none passes on unchanged.
            val cashoutConditions = listOf(
                isCashoutDelay() to cashoutDelayComposition(cashoutDelayCallback),
                isCashoutError() to cashoutErrorComposition(this),
                isCashoutReceipt() to cashoutAcknowledgeComposition(cashoutAcknowledgeCallback)
            )
            val receiptConditions = listOf(
                isCashoutReceipt() to receiptComposition(
                    updatePartialCashoutModelReceiptCallback
                )
            )
            val updatePartial = updatePartialCashoutModel(updatePartialCashoutModelCallback)
            val createCell = createOpenBetCell(map, buttonClickCallback, partialButtonClickCallback)
            // toMutableList forces the lazy sequence here, so each item's callbacks fire during
            // this parse and not later.
            openBetCells = data.mapNotNull { item ->
                val afterCashout =
                    cashoutConditions.firstOrNull { it.first(item) }?.second?.invoke(item) ?: item
                val afterReceipt =
                    receiptConditions.firstOrNull { it.first(afterCashout) }?.second?.invoke(afterCashout)
                        ?: updatePartial(afterCashout)
                createCell(afterReceipt)
            }.toMutableList()
        }
    }

    /**
     * The cell header comes first. addRow skips it when it is null.
     */
    private fun addHeaderToViewItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addHeaderToViewItemsStep(pair) }
    }

    /**
     * Adds the accumulator row only when initAccumulator or the combo header set one.
     */
    private fun addAccumulatorToViewItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addAccumulatorToViewItemsStep(pair) }
    }

    /**
     * Adds the single bet-builder header only when initBetBuilderHeader set it. The combo header
     * builder does not set betBuilderCell; its headers travel inside betBuilderComboData.
     */
    private fun addBetBuilderheaderToViewItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addBetBuilderheaderToViewItemsStep(pair) }
    }

    /**
     * Definition rows come after any header and combo rows, and before the cash-out button.
     */
    private fun addBetDefinitionsToViewItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addBetDefinitionsToViewItemsStep(pair) }
    }

    private fun addButtonToViewItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addButtonToViewItemsStep(pair) }
    }

    private fun addBetFooterButtonsItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addBetFooterButtonsItemsStep(pair) }
    }

    /**
     * Last step of the view chain, so info rows close each ticket's group.
     */
    private fun addBetItemInfoItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addBetItemInfoItemsStep(pair) }
    }

    private fun addEmptyModelToViewItems(titleModel: OpenBetsTitleBinderModel): (List<Any>) -> List<Any> {
        return { viewItems: List<Any> ->
            addEmptyModelToViewItemsStep(titleModel, viewItems)
        }
    }

    private fun addPageIndicatorToViewItems(): (MutableList<Any>) -> List<Any> = { viewItems ->
        betsPageIndicatorBinderModel?.run {
            viewItems.add(this)
        }
        viewItems
    }

    /**
     * Wraps OpenBetsCountUpdater so the count callback runs with this response, and hands an
     * OpenBetsResponse on to the indicator step.
     */
    private fun updateOpenBetsCountFromResponse(updateOpenBetsCountCallback: (numberOfUnsettledBets: Int) -> Unit): (OpenBetsResponse) -> OpenBetsResponse {
        return { response -> updateOpenBetsCountFromResponseStep(response, updateOpenBetsCountCallback) }
    }

    /**
     * Builds a new indicator model from every response, with 0 as its second argument, and passes
     * the same response on.
     */
    private fun setBetsPageIndicator(): (OpenBetsResponse) -> OpenBetsResponse = { openBetsModel ->
        betsPageIndicatorBinderModel =
            BetsPageIndicatorBinderModel(openBetsModel, 0)
        openBetsModel
    }

    /**
     * For each item, all three chains are built, though at most one runs. The bet-builder,
     * accumulator and combo rules are tried in that order, and a rule counts only when its result
     * equals true. With no match the item yields null and is dropped. Each chain ends in
     * initBetInfoRow. The combo chain starts at initBetBuilderComboHeader, which makes its own
     * cell from the ticket id, so rows set on the header cell are not carried into it.
     */
    private fun createOpenBetCell(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>,
        buttonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit,
        partialButtonClickCallback: (partialCashoutModel: PartialCashoutModel) -> Unit
    ): (OpenBetsItemModel) -> EventOpenBetsCell? = { openBetItem ->
        val accumulatorChain = initAccumulator()
            .then(initBetDefinitionsRow(liveDataMap))
            .then(initCashoutButtonRow(buttonClickCallback))
            .then(initBetFooterButtons(partialButtonClickCallback))
            .then(initBetInfoRow())
        val betBuilderComboChain = initBetBuilderComboHeader(liveDataMap)
            .then(initCashoutButtonRow(buttonClickCallback))
            .then(initBetFooterButtons(partialButtonClickCallback))
            .then(initBetInfoRow())
        val isCombo = isBetBuilderCombo()(openBetItem)
        val betBuilderChain = initBetBuilderHeader(liveDataMap)
            .then(initBetBuilderRow(liveDataMap))
            .then(initCashoutButtonRow(buttonClickCallback))
            .then(initBetFooterButtons(partialButtonClickCallback))
            .then(initBetInfoRow())
        val cellWithHeader = initOpenBetCellWithHeaderRow()(openBetItem)
        listOf<Pair<(Any?) -> Any?, (Pair<OpenBetsItemModel, EventOpenBetsCell>) -> EventOpenBetsCell>>(
            CreateOpenBetCellLambda1(this) to betBuilderChain,
            CreateOpenBetCellLambda2(this, isCombo) to accumulatorChain,
            { _: Any? -> isCombo } to betBuilderComboChain
        )
            .firstOrNull { it.first(cellWithHeader) == true }
            ?.second
            ?.invoke(cellWithHeader)
    }

    /**
     * True only for a ticket with exactly one selection, and that selection is a bet builder.
     * Examples: [bet builder] gives true; [bet builder, single], [single] and null selections give
     * false.
     */
    internal fun isBetBuilder(): (OpenBetsItemModel) -> Boolean = { model ->
        val selectionList = model.selections
        selectionList?.any { it is BetBuilderOpenBetSelectionModel } == true && selectionList?.size == 1
    }

    /**
     * True when the selections hold at least one bet builder and at least one single, in any order
     * or count. Null or empty selections give false.
     */
    private fun isBetBuilderCombo(): (OpenBetsItemModel) -> Boolean = { model ->
        val selectionList = model.selections
        selectionList?.any { it is BetBuilderOpenBetSelectionModel } == true &&
            selectionList?.any { it is SingleOpenBetSelectionModel } == true
    }

    private fun initOpenBetCellWithHeaderRow(): ((OpenBetsItemModel) -> Pair<OpenBetsItemModel, EventOpenBetsCell>) {
        return { model ->
            initOpenBetCellWithHeaderRowStep(model)
        }
    }

    /**
     * Hands this factory and the live data to InitBetBuilderRowLambda.
     */
    private fun initBetBuilderRow(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>
    ): (Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell> {
        return { pair -> initBetBuilderRowStep(liveDataMap, pair) }
    }

    /**
     * Builds a combo cell. It makes one accumulator-style header for the whole ticket and one
     * BetBuilderCombo per bet-builder selection, then adds rows for the remaining singles. The
     * incoming cell is ignored; a fresh EventOpenBetsCell keyed by the ticket id is used.
     */
    private fun initBetBuilderComboHeader(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>
    ) = fun(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> =
        pair.run {
            val openBetModel = first
            val openBetCell = EventOpenBetsCell(first.ticketId)
            val models = openBetModel.selections

            /**
             * All of the Single then BetBuilder selections inside the betslip
             * Just extract to iterate over them, don't care if these are or not suspended
             */
            val singleSelections = models?.filterIsInstance<SingleOpenBetSelectionModel>()
            val betBuilderSelections = models?.filterIsInstance<BetBuilderOpenBetSelectionModel>()

            // One suspended single, or one bet-builder selection with any suspended leg, marks the
            // whole combo header as suspended.
            val suspendedSingles =
                singleSelections?.find { it.betInstance?.isSuspended == true }
            val suspendedBuilder = betBuilderSelections
                ?.find { it.betInstances?.find { item -> item.isSuspended == true } != null }
            // Combo tickets default to expanded when no choice is stored.
            val shouldExpand = expandedBets[openBetModel.ticketId] ?: true

            // choices counts selections, not legs. Example: two bet builders of three legs each
            // plus one single give 3.
            openBetCell.accumulatorCell = EventAccumulatorBinderModel(
                betItemData = openBetModel,
                isExpanded = shouldExpand,
                isPinned = false,
                expandColorRes = if (shouldExpand) R.color.white else R.color.colorGreyOpaque,
                shouldHaveCornerRadius = false,
                showBetCurrentOdd = false,
                choices = (betBuilderSelections?.size ?: 0) + (singleSelections?.size ?: 0),
                isBetBuilderCombo = true,
                isSuspend = suspendedBuilder != null || suspendedSingles != null,
                typeCaption = openBetModel.getTypeCaption(),
            )

            // One list is shared by all iterations and assigned to the cell inside the loop, so
            // after the last selection the cell holds every entry. With no bet-builder selections,
            // betBuilderComboData is left unset.
            val betBuilderComboList: MutableList<BetBuilderCombo> = mutableListOf()

            betBuilderSelections?.onEachIndexed { index, betBuilderSelectionModel ->
                with(betBuilderSelectionModel) {

                    /**
                     * Used to compare the list and take the first match
                     */
                    val firstMarketId = betInstances?.firstOrNull()?.betInstanceId
                    val betInstancesList = betInstances
                    val betInstance =
                        betInstancesList?.find { item ->
                            item.betInstanceId == firstMarketId
                        }
                    val liveDataEventId = betContext?.betContextId
                    // A null context id looks up key 0, matching how updateLiveDataMap stores such
                    // entries.
                    val liveData = liveDataMap[liveDataEventId ?: 0]

                    // The web-view id has the form ticketId, space, context id, the same form
                    // initBetBuilderHeader builds. Example: ticket T1 with context 42 gives "T1
                    // 42"; a null context gives "T1 null" through Kotlin string templates.
                    val source =
                        "${openBetModel.ticketId} ${betBuilderSelectionModel.betContext?.betContextId}"
                    val type = liveData?.liveData?.gameType
                    val period = liveData?.liveData?.gameInfo
                    val inPlayPaused = liveData?.liveData?.isInPlayPaused
                    val interrupted = liveData?.liveData?.isInterrupted
                    val inPlay = liveData?.liveData?.isInPlay
                    val runningCaption = liveData?.liveData?.phaseCaption
                    val elapsedDate = liveData?.liveData.getElapsedDate()
                    val webViewModel =
                        OpenBetsWebViewBinderModel(
                            data = betBuilderSelectionModel,
                            webViewId = source,
                            background = R.drawable.shape_rounded_bottom_4dp
                        )
                    val competitionCaption = betContext?.betContextCaption.orEmpty()
                    val score = liveData?.liveData?.getEventScore().orEmpty()
                    val stoppageTime = liveData?.liveData?.getStoppageTime()
                    // Here the live flag comes from the bet context, whereas initBetBuilderHeader
                    // derives it from the map holding live data for the context.
                    val hasGameStarted = betContext?.isLive ?: false
                    // Every score row carries this selection's suspension state; see
                    // createScoreList.
                    val scoresList =
                        createScoreList(liveData,
                            betBuilderSelectionModel)
                    val matchTimeMultiplier = liveData?.liveData?.timeAccelerationFactor

                    val liveGameConformer = LiveGameConformer(
                        isLive = hasGameStarted,
                        gameType = type,
                        gameInfo = period,
                        isInPlayPaused = inPlayPaused,
                        isInterrupted = interrupted,
                        isInPlay = inPlay,
                        phaseCaption = runningCaption,
                        elapsedTime = elapsedDate,
                        webViewBinderModel = webViewModel,
                        stoppageTime = stoppageTime,
                        timeAccelerationFactor = matchTimeMultiplier,
                        eventInfo = competitionCaption,
                        scoreCaption = score,
                        scoreList = scoresList
                    )

                    // One row per leg, built the same way as in getBetBuilderItems. The first leg
                    // gets 4 as its top value and the last leg a margin of 4, so a lone leg gets
                    // both. Example with three legs: (4,0), (0,0), (0,4).
                    val betBuilderDefinitionsList =
                        betInstancesList?.mapIndexed { index, it ->
                            val itemMargin = if(index == betInstancesList.lastIndex) 4 else 0
                            val legName = it.offerCaption.orEmpty()
                            val legDescription = it.offerBetCaption.orEmpty()
                            val strokeWidth = dpToPx(7.0f)
                            val didRemovePreviousLine = index == 0
                            // Any result other than null, Won or Void shows the lost icon.
                            val shouldShowResultIndicator = when (it.result) {
                                null -> null
                                BetResult.Won -> R.drawable.ic_won
                                BetResult.Void -> R.drawable.ic_void
                                else -> R.drawable.ic_lost
                            }
                            val betInstanceId = it.betInstanceId
                            val betContextId = betContext?.betContextId
                            val betContextTypeSysname = betContext?.betContextTypeSysname
                            val lastPlacedPrice = it.placedPrice?.value
                            val lastPlacedText = it.placedPrice?.text
                            val code = it.code
                            val marketId = it.marketInstanceId
                            val isLive = betContext?.isLive ?: false
                            val result = it.result

                            OpenBetsBetBuilderItemModel(
                                legName,
                                legDescription,
                                strokeWidth,
                                if(didRemovePreviousLine) 4 else 0,
                                itemMargin,
                                itemVerticalPadding = 0,
                                shouldShowResultIndicator,
                                betInstanceId,
                                betContextId,
                                betContextTypeSysname,
                                lastPlacedPrice,
                                lastPlacedText,
                                code,
                                marketId,
                                isLive,
                                result
                            )
                        }?.toMutableList() ?: mutableListOf()
                    with(betBuilderSelectionModel) {
                        // The arrow follows the ticket-wide shouldExpand flag, while the header
                        // below is always built with isExpanded true.
                        val arrowIcon =
                            if (shouldExpand) R.drawable.ic_arrow_up_white else R.drawable.ic_arrow_down_grey
                        // True only for the last of at least two bet-builder selections when the
                        // singles list is non-null and empty. A null list compares unequal to 0,
                        // so it gives false.
                        val isLastEntry =
                            index == betBuilderSelections.lastIndex && betBuilderSelections.size > 1 && singleSelections?.size == 0
                        // The second argument of getStartTimeData is true once any leg has a
                        // result.
                        val conformersList = mutableListOf<OpenBetsDefinitionConformer>(
                            OpenBetsBetBuilderBinderModel(
                                betItem = this,
                                status = HistoryBetSettleStatus.UNSETTLED,
                                betBuilderBreakdownList = betBuilderDefinitionsList,
                                liveGameConformer = liveGameConformer,
                                noMarginBottom = true,
                                hideWebViewIcon = true,
                                shouldShowWebView = isLastEntry,
                                startTimeData = getStartTimeData(
                                    betContext?.startTime,
                                    betBuilderDefinitionsList.firstOrNull { it.result != null } != null
                                ),
                            )
                        )
                        // Header and body share the same liveGameConformer, so both show one live
                        // state.
                        betBuilderComboList.add(
                            BetBuilderCombo(
                                betBuilderHeader = EventBetBuilderBinderModel(
                                    liveGameConformer = liveGameConformer,
                                    betItemData = openBetModel,
                                    isExpanded = true,
                                    data = betBuilderSelectionModel,
                                    expandStateIcon = arrowIcon,
                                    isPinned = false,
                                    showBetCurrentOdd = false,
                                    isBetBuilderCombo = true,
                                    choicesSize = betBuilderDefinitionsList.size,
                                    bbComboPlacedPrice = placedPrice?.value,
                                    bbComboCurrentPrice = currentPrice?.value,
                                    bbComboCurrentPriceText = currentPrice?.text,
                                    bbComboPlacedPriceText = placedPrice?.text,
                                    isFromLiveEvent = true,
                                    isBanker = isBanker == true
                                ),
                                betBuilderComboItems = conformersList,
                                currentPrice = betBuilderSelectionModel.currentPrice?.text,
                                selectionGroupItem = betBuilderSelectionModel,
                            )
                        )
                        openBetCell.betBuilderComboData = betBuilderComboList
                    }
                }
            }

            val openBetPair = Pair<OpenBetsItemModel, EventOpenBetsCell>(
                openBetModel,
                openBetCell
            )
            // The step's return value is discarded and openBetPair is returned, so only changes it
            // makes to the pair's objects reach the result. It receives only the single
            // selections, which may be null.
            initBetDefinitionsRemaining(
                liveDataMap,
                toggledWebViewId,
                singleSelections
            )(openBetPair)
            openBetPair
        }

    private fun initBetDefinitionsRemaining(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>,
        toggledWebViewId: String?,
        listOfRemainingBetDefinitions: List<SingleOpenBetSelectionModel>?
    ) = fun(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> {
        return initBetDefinitionsRemainingStep(
            listOfRemainingBetDefinitions,
            liveDataMap,
            toggledWebViewId,
            this,
            pair
        )
    }

    /**
     * Fills betBuilderCell from the first selection, whatever its type. If that selection is not a
     * bet builder, betBuilderDefinition is null and choicesSize is 0. The header defaults to
     * collapsed when no choice is stored.
     */
    private fun initBetBuilderHeader(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>
    ) = fun(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> =
        pair.run {
            val openBetModel = first
            val openBetCell = second
            // lazy only defers reading the first selection; every use below goes through
            // definition.value, so it is read once.
            val definition = lazy {
                openBetModel.selections?.firstOrNull()
            }

            val source = "${openBetModel.ticketId} ${definition.value?.betContext?.betContextId}"
            val isExpanded = expandedBets[openBetModel.ticketId] ?: false
            // A null context id falls back to key 0.
            val liveDataModel = liveDataMap[definition.value?.betContext?.betContextId ?: 0]
            val type = liveDataModel?.liveData?.gameType
            val period = liveDataModel?.liveData?.gameInfo
            val inPlayPaused = liveDataModel?.liveData?.isInPlayPaused
            val interrupted = liveDataModel?.liveData?.isInterrupted
            val inPlay = liveDataModel?.liveData?.isInPlay
            val runningCaption = liveDataModel?.liveData?.phaseCaption
            val time = liveDataModel?.liveData.getElapsedDate()
            val script = OpenBetsWebViewBinderModel(
                data = definition.value,
                webViewId = source,
                background = R.drawable.shape_rounded_bottom_4dp
            )
            val competitionCaption = definition.value?.betContext?.betContextCaption.orEmpty()
            val score = liveDataModel?.liveData.getEventScore()
            val stoppageTime = liveDataModel?.liveData?.getStoppageTime()
            // Live here means the map holds an entry for this context id; a null id gives false.
            val hasGameStarted = liveDataMap.containsKey(definition.value?.betContext?.betContextId)
            val time1 = liveDataModel?.liveData?.timeAccelerationFactor
            val liveGameModel = LiveGameConformer(
                isLive = hasGameStarted,
                gameType = type,
                gameInfo = period,
                isInPlayPaused = inPlayPaused,
                isInterrupted = interrupted,
                isInPlay = inPlay,
                phaseCaption = runningCaption,
                elapsedTime = time,
                webViewBinderModel = script,
                stoppageTime = stoppageTime,
                timeAccelerationFactor = time1,
                eventInfo = competitionCaption,
                scoreCaption = score
            )

            val betBuilderDefinition = definition.value as? BetBuilderOpenBetSelectionModel
            openBetCell.betBuilderCell = EventBetBuilderBinderModel(
                liveGameModel,
                openBetModel,
                isExpanded,
                betBuilderDefinition,
                R.drawable.ic_arrow_up_white.takeIf { isExpanded } ?: R.drawable.ic_arrow_down_grey,
                choicesSize = betBuilderDefinition?.betInstances?.size ?: 0,
                isFromLiveEvent = true
            )

            // Returns the same pair; the cell was changed in place.
            this
        }

    /**
     * Only tickets with more than one selection get an accumulator row. A ticket with one, none or
     * null selections passes through untouched. Example: three singles build the row; one bet
     * builder does not.
     */
    private fun initAccumulator(): ((Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell>) {
        return { pair ->
            val model = pair.first
            val cell = pair.second
            val isAccumulator = model.selections?.size?.let { it > 1 } ?: false
            // Defaults to collapsed when no choice is stored, and the row colour follows the same
            // flag.
            val isExpanded = expandedBets[model.ticketId] ?: false
            if (!isAccumulator) pair
            else {
                model.run {
                    // Suspension here is judged from single selections only.
                    val suspendedSingle =
                        selections?.filterIsInstance<SingleOpenBetSelectionModel>()
                            ?.find { it.betInstance?.isSuspended == true }
                    val accumulatorBinderModel = EventAccumulatorBinderModel(
                        this,
                        isExpanded,
                        false,
                        R.color.white.takeIf { isExpanded } ?: R.color.colorGreyOpaque,
                        true,
                        false,
                        isSuspend = suspendedSingle != null,
                        typeCaption = getTypeCaption()
                    )
                    cell.accumulatorCell = accumulatorBinderModel
                }

                pair
            }
        }
    }

    private fun initBetDefinitionsRow(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>
    ): ((Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell>) {
        return { pair ->
            initBetDefinitionsRowStep(liveDataMap, pair)
        }
    }

    /**
     * Passes the click callback into InitCashoutButtonRowMapper for each pair, and hands the pair
     * on to the footer buttons step.
     */
    private fun initCashoutButtonRow(
        buttonClickCallback: ((Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit)
    ): ((Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell>) {
        return { pair ->
            initCashoutButtonRowStep(buttonClickCallback, pair)
        }
    }

    /**
     * Final step of every cell chain: it turns the pair into the finished cell that
     * createOpenBetCell returns.
     */
    private fun initBetInfoRow(): ((Pair<OpenBetsItemModel, EventOpenBetsCell>) -> EventOpenBetsCell) = { pair ->
        initBetInfoRowStep(pair)
    }

    /**
     * Gives the partial cash-out click callback to InitBetFooterButtonsMapper and passes the pair
     * on.
     */
    private fun initBetFooterButtons(
        partialButtonClickCallback: ((partialCashoutModel: PartialCashoutModel) -> Unit)
    ): ((Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell>) {
        return { pair ->
            initBetFooterButtonsStep(partialButtonClickCallback, pair)
        }
    }

    /**
     * Builds the same leg rows as the combo header for a given leg list and context. Null
     * selections give an empty list. Context fields come from betContextModel, so every leg gets
     * the same context id, type and live flag.
     */
    internal fun getBetBuilderItems(
        selections: List<BetInstanceModel>?,
        betContextModel: BetContextModel?
    ): List<OpenBetsBetBuilderItemModel> {
        return selections?.mapIndexed { index, item ->
            val itemMargin = if(index == selections.lastIndex) 4 else 0
            val legName = item.offerCaption.orEmpty()
            val legDescription = item.offerBetCaption.orEmpty()
            val strokeWidth = dpToPx(7.0f)
            val didRemovePreviousLine = index == 0
            val result = item.result
            // A null result shows no icon, Won and Void have their own icons, and every other
            // result shows the lost icon.
            val shouldShowResultIndicator = when {
                result == null -> null
                item.result == BetResult.Won -> R.drawable.ic_won
                item.result == BetResult.Void -> R.drawable.ic_void
                else -> R.drawable.ic_lost
            }
            val betInstanceId = item.betInstanceId
            val betContextId = betContextModel?.betContextId
            val betContextTypeSysname = betContextModel?.betContextTypeSysname
            val lastPlacedPrice = item.placedPrice?.value
            val lastPlacedText = item.placedPrice?.text
            val code = item.code
            val marketId = item.marketInstanceId
            val isLive = betContextModel?.isLive ?: false
            val result1 = item.result

            OpenBetsBetBuilderItemModel(
                legName,
                legDescription,
                strokeWidth,
                if(didRemovePreviousLine) 4 else 0,
                itemMargin,
                itemVerticalPadding = 0,
                shouldShowResultIndicator,
                betInstanceId,
                betContextId,
                betContextTypeSysname,
                lastPlacedPrice,
                lastPlacedText,
                code,
                marketId,
                isLive,
                result1
            )
        }?.toMutableList() ?: mutableListOf()
    }

    /**
     * Runs only for items that are not receipts after the cash-out rules in populateOpenBetCells.
     */
    private fun updatePartialCashoutModel(
        updatePartialCashoutModelCallback: ((partialCashoutModel: PartialCashoutModel) -> Unit)
    ): (OpenBetsItemModel) -> OpenBetsItemModel {
        // Each item reports its partial cash-out model, then passes on unchanged.
        return { itemModel ->
            updatePartialCashoutModelCallback(itemModel.getPartialCashoutModel())
            updatePartialCashoutModelStep(itemModel)
        }
    }

    /**
     * Each of these three returns a shared predicate object, the same instance on every call.
     */
    private fun isCashoutDelay(): (OpenBetsItemModel) -> Boolean = IsCashoutDelayPredicate

    private fun isCashoutReceipt(): (OpenBetsItemModel) -> Boolean = IsCashoutReceiptPredicate

    private fun isCashoutError(): (OpenBetsItemModel) -> Boolean = IsCashoutErrorPredicate

    //Check if any id in the sequence is in the map
    private fun Map<Int, OpenBetsLiveDataModel>.containsAny(
        sequence: Sequence<Int>?
    ): Boolean = sequence?.firstOrNull {
        this[it] != null
    } != null


    private fun addCollapsedToViewItems(): ((Pair<EventOpenBetsCell, List<Any>>) -> Pair<EventOpenBetsCell, List<Any>>) {
        return { pair -> addCollapsedToViewItemsStep(pair) }
    }

    /**
     * Builds score rows for one selection from its live data; with no live data the list is empty.
     */
    internal fun createScoreList(
        betItemLiveData: OpenBetsLiveDataModel?,
        selectionModel: SelectionModel?
    ): List<OpenBetsScoreDefinitionViewModel> {
        if (betItemLiveData == null) return emptyList()
        // A bet builder counts as suspended when any leg is. A single passes its own flag, which
        // may be null. A missing selection counts as not suspended.
        val isSuspended: Boolean? = when (selectionModel) {
            is BetBuilderOpenBetSelectionModel ->
                selectionModel.betInstances?.find { it.isSuspended == true } != null
            is SingleOpenBetSelectionModel -> selectionModel.betInstance?.isSuspended
            null -> false
        }
        // When a result list is present it wins and yields one row per pair, and an empty list
        // gives no rows. Team scores are used only when it is absent.
        betItemLiveData.liveData?.openBetsResultList?.let { results ->
            return results.map { (first, second) ->
                OpenBetsScoreDefinitionViewModel(first, second, isSuspended)
            }
        }
        // Only the first entry of each team's score list is used. A missing list gives null in the
        // one row built.
        val homeScore = betItemLiveData.liveData?.teamHomeScore?.firstOrNull()
        val awayScore = betItemLiveData.liveData?.teamAwayScore?.firstOrNull()
        return listOf(OpenBetsScoreDefinitionViewModel(homeScore, awayScore, isSuspended))
    }

    private fun createSingleBetClosedBetsResultImageModel(betResult: Int?): ClosedBetsResultImageModel? =
        when (betResult) {
            2, 3, 4 -> ClosedBetsResultImageModel(
                true,
                betResult == 3 || betResult == 4,
                when (betResult) {
                    3 -> R.string.user_bets_lost
                    4 -> R.string.game_status_won
                    else -> null
                },
                when (betResult) {
                    3 -> R.color.colorRedLight
                    4 -> R.color.colorGreenBright
                    else -> null
                },
                null
            )
            in 10..98 -> ClosedBetsResultImageModel(
                false,
                true,
                R.string.game_status_dead_heat,
                R.color.colorPrimaryGreyDark100,
                R.drawable.ic_tick_green
            )
            else -> null
        }

    // The steps of the pipelines above, each one of the step objects in this package.

    // The add steps fill the list handed in by getViewItems, which is a MutableList.
    private fun Pair<EventOpenBetsCell, List<Any>>.addWith(
        step: (Pair<EventOpenBetsCell, MutableList<Any>>?) -> Pair<EventOpenBetsCell, MutableList<Any>>?
    ): Pair<EventOpenBetsCell, List<Any>> = apply { step(first to (second as MutableList<Any>)) }

    /**
     * Null rows are skipped, so an optional part of a cell adds nothing when its builder left it
     * unset. The same pair is returned for the next step.
     */
    private fun Pair<EventOpenBetsCell, List<Any>>.addRow(row: Any?): Pair<EventOpenBetsCell, List<Any>> =
        apply { row?.let { (second as MutableList<Any>).add(it) } }

    private fun addHeaderToViewItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) = pair.addRow(pair.first.header)

    private fun addAccumulatorToViewItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) =
        pair.addRow(pair.first.accumulatorCell)

    private fun addBetBuilderheaderToViewItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) =
        pair.addRow(pair.first.betBuilderCell)

    /**
     * Goes through addWith, which hands the step object the list as a MutableList and ignores what
     * it returns.
     */
    private fun addBetBuilderComboToViewItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) =
        pair.addWith(AddBetBuilderComboToViewItemsLambda)

    private fun addBetDefinitionsToViewItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) =
        pair.addWith(AddBetDefinitionsToViewItemsLambda)

    private fun addButtonToViewItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) = pair.addRow(pair.first.button)

    private fun addBetFooterButtonsItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) =
        pair.addWith(AddBetFooterButtonsItemsLambda)

    private fun addBetItemInfoItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) =
        pair.addWith(AddBetItemInfoItemsLambda)

    // With no rows at all, the title row stands in their place.
    private fun addEmptyModelToViewItemsStep(titleModel: OpenBetsTitleBinderModel, viewItems: List<Any>): List<Any> =
        viewItems.ifEmpty { listOf(titleModel) }

    // A collapsed ticket keeps only the rows added before this step.
    private fun addCollapsedToViewItemsStep(pair: Pair<EventOpenBetsCell, List<Any>>) = pair

    private fun liveGamesBetContextIdStep(response: OpenBetsResponse) = LiveGameBetContextIdCollector(response)

    private fun openBetsCellInfoForRebetStep(cell: EventOpenBetsCell?) = GetOpenBetsCellInfoForRebetLambda(cell)

    private fun parseCashoutRetryDelayStep(pair: Pair<OpenBetsResponse, Map<Int, OpenBetsLiveDataModel>>) =
        CashoutRetryDelayParser(pair)

    private fun updateCashoutManagerDataStep(response: OpenBetsResponse) = CashoutManagerUpdater(response)

    /**
     * Creates the updater with the callback and applies it to the response at once.
     */
    private fun updateOpenBetsCountFromResponseStep(response: OpenBetsResponse, callback: (Int) -> Unit) =
        OpenBetsCountUpdater(callback)(response)

    private fun cashoutDelayComposition(callback: (OpenBetDelayModel) -> Unit) = CashoutDelayMapper(callback)

    /**
     * The error handler receives the factory itself rather than a callback, so it can reach its
     * internal state.
     */
    private fun cashoutErrorComposition(factory: EventOpenBetsDataFactory) = CollapsedBetRemover(factory)

    private fun cashoutAcknowledgeComposition(callback: (OpenBetsItemModel) -> Unit) =
        CashoutAcknowledgeNotifier(callback)

    private fun receiptComposition(callback: (OpenBetsItemModel) -> Unit) = PartialCashoutReceiptNotifier(callback)

    private fun updatePartialCashoutModelStep(item: OpenBetsItemModel) = PartialCashoutModelIdentity(item)

    private fun initOpenBetCellWithHeaderRowStep(model: OpenBetsItemModel) = InitOpenBetCellWithHeaderRowMapper(model)

    /**
     * Creates a new InitBetBuilderRowLambda per call with this factory, then applies it to the
     * pair.
     */
    private fun initBetBuilderRowStep(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>,
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ) = InitBetBuilderRowLambda(liveDataMap, this)(pair)

    // No open web view matches no row, as an empty id matches no "ticket context" id.
    private fun initBetDefinitionsRemainingStep(
        remaining: List<SingleOpenBetSelectionModel>?,
        liveDataMap: Map<Int, OpenBetsLiveDataModel>,
        toggledWebViewId: String?,
        factory: EventOpenBetsDataFactory,
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ) = InitBetDefinitionsRemainingLambda(remaining, liveDataMap, toggledWebViewId.orEmpty(), factory)(pair)

    /**
     * Creates the definitions mapper with the live data and this factory per call, then applies it
     * to the pair.
     */
    private fun initBetDefinitionsRowStep(
        liveDataMap: Map<Int, OpenBetsLiveDataModel>,
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ) = InitBetDefinitionsRowPairMapper(liveDataMap, this)(pair)

    /**
     * Creates the cash-out button mapper with the click callback per call, then applies it to the
     * pair.
     */
    private fun initCashoutButtonRowStep(
        callback: (Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit,
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ) = InitCashoutButtonRowMapper(callback)(pair)

    private fun initBetInfoRowStep(pair: Pair<OpenBetsItemModel, EventOpenBetsCell>) = InitBetInfoRowMapper(pair)

    /**
     * Creates the footer buttons mapper with the partial cash-out callback per call, then applies
     * it to the pair.
     */
    private fun initBetFooterButtonsStep(
        callback: (PartialCashoutModel) -> Unit,
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ) = InitBetFooterButtonsMapper(callback)(pair)
}
