/*
 * Backs the open-bets screen: it fetches the user's open bets through the controllers and hands
 * each response to openBetsObserver, which runs observeOpenBetsResponse in viewModelScope on the
 * injected dispatcher. The injected dataFactory holds the shared state, such as the last response
 * (previousOpenModelRef), filters, pins and expand states. Most UI actions change that state and
 * then redraw from dataFactory.viewItems. Cash-out moves each bet through CashoutManager states
 * (default, confirmation, loading, done) and uses the submit, delay-query and acknowledge
 * controllers. init must run first so pinned bets are in place before the first fetch, and
 * onCleared or stopSignalRObservation tear the live feeds down.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.OpenBetsDataFactory
import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.models.enums.LeagueToggleState
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.OpenBetsTitleBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonClickModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetClickableData
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetDelayModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetType
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.myOpposite
import norbevel.novi.sportsbook.models.userbets.openbets.mySelf
import norbevel.novi.sportsbook.storage.LocalStorage
import norbevel.novi.sportsbook.ui.binders.userbets.LoadingBetBinderModel
import norbevel.novi.sportsbook.ui.views.OpenBetsFilterView
import norbevel.novi.sportsbook.utils.delegates.swiperefresh.SwipeToRefreshViewModelConformer
import norbevel.novi.sportsbook.utils.extensions.curriedChain
import norbevel.novi.sportsbook.utils.extensions.errorSubscribe
import norbevel.novi.sportsbook.utils.extensions.pairConditionedCurriedChain
import norbevel.novi.sportsbook.utils.extensions.round
import norbevel.novi.sportsbook.utils.extensions.subscribe
import norbevel.novi.sportsbook.utils.extensions.successFailureSubscribe

import com.novibet.novilogger.managers.PrintLogger

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.controllers.betslipNotification.NotificationSubscribeController
import novi.bluebrown.library.account.controllers.betslipNotification.NotificationUnSubscribeController
import novi.bluebrown.library.account.models.RebetModel
import novi.bluebrown.library.sportsbook.controllers.partialCashout.CancelAutoCashoutRulesContoller
import novi.bluebrown.library.sportsbook.controllers.partialCashout.SubmitAutoCashoutRulesController
import novi.bluebrown.library.sportsbook.controllers.userbets.AcknowledgeCashoutBetController
import novi.bluebrown.library.sportsbook.controllers.userbets.OpenBetsCompetitionHeaderController
import novi.bluebrown.library.sportsbook.controllers.userbets.OpenBetsEventHeaderController
import novi.bluebrown.library.sportsbook.controllers.userbets.QueryCahsoutDelayController
import novi.bluebrown.library.sportsbook.controllers.userbets.SubmitCashoutController
import novi.bluebrown.library.sportsbook.controllers.userbets.livedata.EventLiveDataController
import novi.bluebrown.library.sportsbook.controllers.userbets.livedata.EventsLiveDataController
import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.AcknowledgeCashOutErrorBetController
import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.RefreshUserBetsControllerRefactor
import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.UserOpenBetsControllerRefactor
import novi.bluebrown.library.sportsbook.internal.models.SubmitAutoCashOutRulesModel
import novi.bluebrown.library.sportsbook.internal.models.SubmitPartialRuleModel
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutDelayedStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.utils.ConcurrentArrayList

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OpenBetsViewModel(
    app: NovibetApplication,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseViewModel(app), KoinComponent, SwipeToRefreshViewModelConformer {

    // region Vars

    private var onCashOutFinishLiveData = MutableLiveData<Pair<Boolean, Double>>()
    /**
     * Subscription to openBetsController.response; fetchDataFromOpenBetsController disposes the
     * previous one before storing the new one, so repeated fetches leave only the latest
     * subscription from that path.
     */
    private var updateDisposable: Disposable? = null

    /**
     * Wall-clock millis of the last full refresh taken by fetchDataForRefresh; null counts as 0,
     * so the first refresh always passes the 30-second threshold.
     */
    private var lastSwipeRefreshFetch: Long? = null
    override val isRefreshInProgressLiveData: MutableLiveData<Boolean> =
        MutableLiveData(false)

    /**
     * Model of the partial cash-out panel; null means no panel. It is set on a partial button
     * click, replaced only for the same bet, and cleared after a rule change or after that bet is
     * acknowledged.
     */
    val partialCashoutModelLiveData = MutableLiveData<PartialCashoutModel?>()

    /**
     * Fed by updateOpenBetsCountCallback through postValue, so counts may arrive from a background
     * thread.
     */
    private var openBetsCountLiveData = MutableLiveData<Int>()
    internal val openBetsController: UserOpenBetsControllerRefactor by lazy {
        OpenBetsControllerFactory()
    }
    private val cashoutController: SubmitCashoutController by lazy {
        SubmitCashoutController()
    }
    private val notificationSubscribeController: NotificationSubscribeController by lazy {
        NotificationSubscribeController()
    }
    private val notificationUnSubscribeController: NotificationUnSubscribeController by lazy {
        NotificationUnSubscribeController()
    }
    private val cashoutDelayController: QueryCahsoutDelayController by lazy {
        QueryCahsoutDelayController()
    }
    private val acknowledgeCashoutController: AcknowledgeCashoutBetController by lazy {
        AcknowledgeCashoutBetController()
    }
    private val acknowledgeErrorCashoutController: AcknowledgeCashOutErrorBetController by lazy {
        AcknowledgeErrorCashoutControllerFactory()
    }
    private val refreshUserBetsController: RefreshUserBetsControllerRefactor by lazy {
        RefreshUserBetsControllerProvider()
    }

    private val eventsLiveController: EventsLiveDataController by lazy {
        EventsLiveDataController()
    }

    /**
     * One live-data controller per live bet context id. initEventsLiveDataObservation rebuilds the
     * list, and stopSignalRObservation destroys its entries.
     */
    internal val eventLiveController = ConcurrentArrayList<EventLiveDataController>()

    private val openBetsEventHeaderController: OpenBetsEventHeaderController by lazy {
        OpenBetsEventHeaderController()
    }

    private val openBetsCompetitionHeaderController: OpenBetsCompetitionHeaderController by lazy {
        OpenBetsCompetitionHeaderController()
    }

    /**
     * Injected through Koin; it owns the bet list state that every redraw in this class reads.
     */
    internal val dataFactory: OpenBetsDataFactory by inject()

    private var fundsUpdateLiveData = MutableLiveData<Double>()
    /**
     * A fresh LiveData is created before observing, so the new observer gets no replay of an old
     * value and earlier observers of the old instance stop receiving updates.
     */
    fun observeFundUpdateLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Double>,
    ) {
        fundsUpdateLiveData = MutableLiveData()
        fundsUpdateLiveData.observe(lifecycleOwner, observer)
    }

    // endregion

    override fun getLoadingData(): List<Any> = listOf(
        dataFactory.openBetsTitleBinderModel.copy(isExpanded = false),
        LoadingBetBinderModel()
    )

    /**
     * The source tag sent with the request depends on the storage flag: "open_tab" once bets have
     * been fetched, "init_openbets" before that. Observation stays on.
     */
    override fun fetchData() {
        fetchData(
            false,
            if (NoviAccountStorage.shared.hasFetchedOnceUserBets) "open_tab" else "init_openbets"
        )
    }

    /**
     * firstFetch sets hasFetchedOnceUserBets to true before it shows loading and fetches, so the
     * next call reads the flag as set and takes the update branch instead of a first load.
     */
    fun fetchData(noObservation: Boolean, from: String) {
        val firstFetch = setHasFetchedOnceUserBets()
            .curriedChain(setIsViewStateLoading())
            .curriedChain(fetchDataFromOpenBetsController(noObservation, from))
        // Loading state for an empty screen, a silent update once bets were fetched, a full load otherwise
        listOf(
            isViewStateEmpty() to setIsViewStateLoading(),
            NoviAccountStorage.shared.hasFetchedOnceUserBets.mySelf() to fetchDataForUpdate(noObservation, from),
            NoviAccountStorage.shared.hasFetchedOnceUserBets.myOpposite() to firstFetch,
        ).pairConditionedCurriedChain().invoke(Unit)
    }

    /**
     * Stopping SignalR here also destroys every per-event live controller and clears the factory's
     * live data map.
     */
    override fun onCleared() {
        super.onCleared()
        openBetsController.destroy()
        cashoutController.destroy()
        cashoutDelayController.destroy()
        acknowledgeCashoutController.destroy()
        acknowledgeErrorCashoutController.destroy()
        refreshUserBetsController.destroy()
        stopSignalRObservation()
    }

    /**
     * Any error passed to this handler also goes through onRefreshError after the base error state
     * is set.
     */
    override fun setErrorViewState(): (Throwable) -> Throwable =
        super.setErrorViewState().curriedChain(onRefreshError())

    /**
     * Besides the base cleanup, all live feeds stop and the cash-out result observers of this
     * owner are removed.
     */
    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        stopSignalRObservation()
        onCashOutFinishLiveData.removeObservers(owner)
    }

    /**
     * Chooses between a full refresh and a plain refetch. With the last refresh at t=100000 ms, a
     * call at t=120000 gives a diff of 20000, which is at most 30000, so it only refetches. A call
     * at t=140000 gives 40000, so it runs a full refresh. The timestamp is stored when the
     * function is built, not when it is invoked.
     */
    override fun fetchDataForRefresh(reasonForRefresh: String, noObservation: Boolean): (Unit) -> Unit {
        val now = System.currentTimeMillis()
        val diff = now - (lastSwipeRefreshFetch ?: 0L)
        return if (diff > PostponeTimeBetweenRefresh) {
            lastSwipeRefreshFetch = System.currentTimeMillis()
            refresh(reasonForRefresh, noObservation)
        } else {
            fetchDataFromOpenBetsController(noObservation, reasonForRefresh)
        }
    }

    /**
     * Unlike the funds and cash-out observers, this keeps the same LiveData, so a new observer
     * receives the last posted count.
     */
    fun observeBetCount(lifecycleOwner: LifecycleOwner, observer: Observer<Int>) {
        openBetsCountLiveData.observe(lifecycleOwner, observer)
    }

    fun observeCashoutFinishLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Pair<Boolean, Double>>,
    ) {
        // Replacing the LiveData keeps a new observer from receiving the last cash-out result,
        // which LiveData would otherwise replay.
        onCashOutFinishLiveData = MutableLiveData()
        onCashOutFinishLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Pinned bets are loaded into the factory before the first fetch, so the first render already
     * reflects them. An empty list is used when storage has none.
     */
    fun init() {
        dataFactory.setPinnedOpenBets(
            LocalStorage.pinnedBets.updatedPinnedOpenBets?.toMutableList() ?: mutableListOf()
        )
        fetchData()
    }

    /**
     * Returns the rebuilt view items after the web view state is cleared.
     */
    fun clearWebView(): List<Any>? {
        dataFactory.clearWebView()
        return dataFactory.viewItems(mutableListOf())
    }

    /**
     * First stops the controller-level feeds, then destroys each per-event controller (null
     * entries are skipped) and drops the cached live data.
     */
    fun stopSignalRObservation() {
        stopSignalR()
        eventLiveController.concurrentForeach {
            it?.destroy()
        }
        dataFactory.clearLiveDataMap()
    }

    /**
     * Stops only the controller-level SignalR feeds. Per-event live controllers keep running;
     * clearCache relies on this narrower stop.
     */
    fun stopSignalR() {
        openBetsController.stopSignalRObservation()
        cashoutController.stopSignalRObservation()
        cashoutDelayController.stopSignalRObservation()
        acknowledgeCashoutController.stopSignalRObservation()
        refreshUserBetsController.stopSignalRObservation()
    }

    fun removeCountObservation(owner: LifecycleOwner) {
        openBetsCountLiveData.removeObservers(owner)
    }

    /**
     * Returns a function that toggles the web view in the factory and then redraws, which also
     * ends the refresh indicator.
     */
    fun onFieldToggle() = dataFactory.toggleWebView()
        .curriedChain(
            setViewState()
        )

    /**
     * The checked flag is passed into the factory toggle; the chain then redraws.
     */
    fun onCompareBetsToggle() = { isChecked: Boolean ->
        dataFactory.toggleCompareBets()
            .curriedChain(
                setViewState()
            ).invoke(isChecked)
    }

    /**
     * The bet id goes to the factory's pin toggle, and the list is redrawn with the new pin order.
     */
    fun onPinClick() = { openBetId: String ->
        dataFactory.pinToggle().curriedChain(setViewState()).invoke(openBetId)
    }

    /**
     * The page number is ignored. The loading state is shown and the controller is asked again
     * with the source tag "page_click", with observation and change updates on.
     */
    fun onPagingClick() = { _: Int ->
        setIsViewStateLoading<Unit>().curriedChain(
            fetchDataFromOpenBetsController(from = "page_click")
        )(Unit)
        Unit
    }

    /**
     * Toggles both the live filter and the cash-out filter, passing false down the chain, then
     * redraws.
     */
    fun onAllBetsButtonClick() = {
        dataFactory.toggleLiveFilter()
            .curriedChain(dataFactory.toggleCashOutFilter())
            .curriedChain(
                setViewState()
            ).invoke(false)
        Unit
    }

    /**
     * LIVE_NOW and CASH_OUT pass their flag to their own toggle. Any other filter goes to the
     * all-bets action, which ignores the flag.
     */
    fun filterActionToggle() = { pair: Pair<OpenBetsFilterView.BetsFilter, Boolean> ->
        when (pair.first) {
            OpenBetsFilterView.BetsFilter.LIVE_NOW -> onLiveFilterToggle().invoke(pair.second)
            OpenBetsFilterView.BetsFilter.CASH_OUT -> onCashOutFilterToggle().invoke(pair.second)
            else -> onAllBetsButtonClick().invoke()
        }
    }

    /**
     * Needs a model with at least one limit; with both limits null nothing is sent. Each call
     * builds a new controller and subscribes before starting the request. On success the bets are
     * refreshed and the partial panel is closed. An unsuccessful result calls errorCallback, and a
     * stream error goes to SubmitRuleErrorHandler.
     */
    fun submitRule(model: SubmitAutoCashOutRulesModel?, errorCallback: VoidCallback) {
        if (model == null) return
        if (model.autoCashoutLowerLimit == null && model.autoCashoutUpperLimit == null) return

        SubmitAutoCashoutRulesController().apply {

            response successFailureSubscribe {
                if (it.isSuccess) {
                    refresh("", false).invoke(Unit)
                    resetPartialBetItem()
                } else {
                    errorCallback()
                }
            } errorSubscribe SubmitRuleErrorHandler

            initRequest(model.ticketId, model.autoCashoutUpperLimit, model.autoCashoutLowerLimit)
            fetchData()
        }

    }

    /**
     * A null ticket id does nothing. Otherwise a new cancel controller is built; success refreshes
     * and closes the partial panel, and an unsuccessful result calls errorCallback.
     */
    fun cancelRule(ticketId: String?, errorCallback: VoidCallback) {
        ticketId ?: return
        CancelAutoCashoutRulesContoller().apply {
            response subscribe {
                if (it.isSuccess) {
                    refresh("").invoke(Unit)
                    resetPartialBetItem()
                } else {
                    errorCallback()
                }
            }
            initRequest(ticketId)
            fetchData()
        }

    }

    /**
     * Both the amount and the bet id must be present. The amount is passed through round(2) before
     * submission. A delayed reply starts the delay query, any other reply replaces the bet
     * locally, and a failure or empty reply resets hasFetchedOnceUserBets, so the next fetchData
     * does a full first load, and then shows the error view.
     */
    fun submitPartialRule(data: SubmitPartialRuleModel?) {
        data ?: return
        data.userAmount ?: return
        data.userBetId ?: return
        cashoutController.cashOutResponse subscribe {
            if (!it.isFailure && it.getOrNull() != null) {
                val model = it.getOrNull() ?: return@subscribe
                if (model.state.type == OpenBetsItemState.CashoutDelayed) {
                    delayOpenBetCashOut().invoke(model)
                    return@subscribe
                }
                updateLocalCashedResponse().invoke(model)
                return@subscribe
            }
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            setErrorViewState()(it.exceptionOrNull() ?: IllegalStateException("No cash-out reply"))
        }
        cashoutController.initRequest(data.userBetId!!, data.userAmount!!.round(2))
        cashoutController.fetchData()
    }

    /**
     * The bet type picks the event or the competition header controller, and the reply reaches
     * callBack through the matching handler. A null data object or a null type sends nothing.
     */
    fun fetchDataForNavigation(
        data: OpenBetClickableData?,
        callBack: (Triple<String, Boolean, String>) -> Unit,
    ) {
        when (data?.openBetType) {
            OpenBetType.EVENT -> {
                openBetsEventHeaderController.response subscribe fetchDataForNavigationEvent(callBack)
                openBetsEventHeaderController.initRequest(data.betContextId)
                openBetsEventHeaderController.fetchData()
            }
            OpenBetType.COMPETITION -> {
                openBetsCompetitionHeaderController.response subscribe
                    fetchDataForNavigationCompetition(
                        callBack
                    )
                openBetsCompetitionHeaderController.initRequest(data.betContextId)
                openBetsCompetitionHeaderController.fetchData()
            }
            null -> Unit
        }
    }

    fun resetPartialBetItem() {
        partialCashoutModelLiveData.postValue(null)
    }

    /**
     * Returns the factory's cell for this id, which can be null.
     */
    fun getBetToShare(openBetId: String): OpenBetsCell? {
        return dataFactory.selectedOpenBet(openBetId)
    }

    /**
     * A model without an id is ignored. Bet builders use the same expand toggle as accumulators.
     * The list is then redrawn by sending the last response through openBetsObserver again; with
     * no response yet, nothing is redrawn.
     */
    fun betBuilderExpandToggle() = betBuilderExpandToggle@{ model: EventBetBuilderBinderModel ->
        model.id ?: return@betBuilderExpandToggle
        dataFactory.accumulatorExpandStateToggle().invoke(model.id)
        if (dataFactory.previousOpenModelRef == null) return@betBuilderExpandToggle
        openBetsObserver.invoke(dataFactory.previousOpenModelRef ?: return@betBuilderExpandToggle)
    }

    /**
     * Same flow as the bet builder toggle: flip the expand state by id, then redraw from the last
     * response if one exists.
     */
    fun accumulatorExpandToggle() = accumulatorExpandToggle@{ model: EventAccumulatorBinderModel ->
        model.id ?: return@accumulatorExpandToggle
        dataFactory.accumulatorExpandStateToggle().invoke(model.id)
        if (dataFactory.previousOpenModelRef == null) return@accumulatorExpandToggle
        openBetsObserver.invoke(dataFactory.previousOpenModelRef ?: return@accumulatorExpandToggle)
    }

    /**
     * Passes the bet id and the flag to betToggle unchanged.
     */
    fun toggleBetNotifications() = { pair: Pair<String, Boolean> ->
        betToggle().invoke(pair.first to pair.second)
    }

    /**
     * Chains bet id to selected cell, then to rebet info from the factory, then to the caller's
     * action.
     */
    fun onRebetClick(rebetAction: (RebetModel) -> Unit) = { betID: String ->
        (dataFactory.selectedOpenBet curriedChain dataFactory.openBetsCellInfoForRebet curriedChain rebetAction)
            .invoke(betID)
    }

    /**
     * Subscribes the callback before it sends the request. A missing auto-login token is sent as
     * an empty string.
     */
    private val turnOnNotification: (String) -> Unit = {
        notificationSubscribeController.response subscribe TurnOnNotificationCallback(this@OpenBetsViewModel)
        notificationSubscribeController.initRequest(
            it,
            NoviAccountStorage.shared.autoLoginToken.orEmpty()
        )
        notificationSubscribeController.fetchData()
    }

    /**
     * Mirrors turnOnNotification on the unsubscribe controller, with the same token fallback.
     */
    private val turnOffNotification: (String) -> Unit = {
        notificationUnSubscribeController.response subscribe TurnOffNotificationCallback(this@OpenBetsViewModel)
        notificationUnSubscribeController.initRequest(
            it,
            NoviAccountStorage.shared.autoLoginToken.orEmpty()
        )
        notificationUnSubscribeController.fetchData()
    }

    /**
     * A false flag subscribes to notifications for the bet; a true flag unsubscribes.
     */
    private fun betToggle() = { pair: Pair<String, Boolean> ->
        (if (!pair.second) turnOnNotification
        else turnOffNotification).invoke(pair.first)
    }

    /**
     * The factory applies the expand or collapse for the title and toggle state, then the last
     * response is redrawn if present.
     */
    fun expandCollapseBets() = expandCollapseBets@{ model: Pair<OpenBetsTitleBinderModel, LeagueToggleState> ->
        dataFactory.expandCollapseBets().invoke(model)
        if (dataFactory.previousOpenModelRef == null) return@expandCollapseBets
        openBetsObserver.invoke(dataFactory.previousOpenModelRef ?: return@expandCollapseBets)
    }

    /**
     * Stores the sort position and sets the loaded state directly. Unlike setViewState(), this
     * does not touch the refresh indicator.
     */
    fun spinnerSorting() = { it: Int ->
        dataFactory.shortBetsPosition(it)
        setViewState(
            ViewState.Loaded(
                dataFactory.viewItems(
                    mutableListOf()
                )
            )
        )
    }

    /**
     * Delegates directly to the factory; nothing else in this class reads the result.
     */
    fun setStartDateTimeColor() = dataFactory.setStartDateTimeColor()

    /**
     * Returns the live filter toggle chained to a redraw; filterActionToggle calls it for
     * LIVE_NOW.
     */
    private fun onLiveFilterToggle() = dataFactory.toggleLiveFilter()
        .curriedChain(
            setViewState()
        )

    /**
     * Returns the cash-out filter toggle chained to a redraw; filterActionToggle calls it for
     * CASH_OUT.
     */
    private fun onCashOutFilterToggle() = dataFactory.toggleCashOutFilter()
        .curriedChain(
            setViewState()
        )

    // region OpenBets tab

    private fun getRefreshBetsObserver() = { openModel: OpenBetsResponse ->
        openBetsObserver.curriedChain(
            setIsRefreshInProgress(false)
        )
            .invoke(openModel)
    }

    /**
     * Each access builds a new lambda. Each invocation launches in viewModelScope on the injected
     * dispatcher, so pending work is cancelled when the ViewModel is cleared.
     */
    internal val openBetsObserver: (OpenBetsResponse) -> Unit
        get() = { openModel: OpenBetsResponse ->
            viewModelScope.launch(coroutineDispatcher) {
                observeOpenBetsResponse(openModel)
            }
        }

    /**
     * A finished acknowledge is reported as (true, 0.0) to the cash-out finish observers.
     */
    private fun getAcknowledgeCashoutBetObserver() =
        { _: Unit ->
            onCashOutFinishLiveData
                .postValue(true to 0.0)
        }

    /**
     * Returns a deferred action. When invoked, it subscribes the single-response handler, swaps
     * the update subscription, optionally registers change updates for the source tag, and only
     * then starts the request, so the handlers are in place before any reply.
     */
    fun fetchDataFromOpenBetsController(
        noObservation: Boolean = false,
        from: String,
        withUpdate: Boolean = true
    ): (Unit) -> Unit =
        { _: Unit ->
            openBetsController.singleResponse subscribe
                    FetchDataFromOpenBetsControllerCallback(this@OpenBetsViewModel,
                        noObservation
                    )

            updateDisposable?.dispose()
            updateDisposable =
                openBetsController.response.subscribe(FetchDataFromOpenBetsControllerErrorCallback(this@OpenBetsViewModel))

            if (withUpdate)
                openBetsController.updateForChangesAll(from)
            openBetsController.initRequest(from)
            openBetsController.fetchData()

        }

    //endregion

    //region LIVE
    internal fun fetchLiveEventsAllData(
        liveEventsBetcontextIds: Set<Int>,
        callBack: (Array<OpenBetsLiveDataModel>) -> Unit,
    ) {
        // Both an unsuccessful result and a stream error are routed to fetchLiveEventsAllDataError
        // with the same callBack.
        eventsLiveController.initRequest(liveEventsBetcontextIds)
        eventsLiveController.response successFailureSubscribe
                { it.fold(callBack, fetchLiveEventsAllDataError(callBack)) } errorSubscribe
                fetchLiveEventsAllDataError(callBack)
        eventsLiveController.fetchData()
    }

    /**
     * An empty id set only logs and leaves the current controllers running. Otherwise the old
     * controllers are destroyed and removed, and one new controller per id is added, subscribed
     * and then started.
     */
    private fun initEventsLiveDataObservation(betcontextIds: Set<Int>) {
        if (betcontextIds.isEmpty()) {
            PrintLogger.simpleLog("initEventsLiveDataObservation", "Empty LiveEventsBetcontextIds")
            return
        }
        eventLiveController.concurrentForeach { it?.destroy() }
        eventLiveController.clear()
        betcontextIds.forEach { id ->
            EventLiveDataController(id).apply {
                eventLiveController.add(this)
                response subscribe handleEventUpdates()
                startSignalRObservation()
            }
        }
    }
    //endregion

    //region Refresh logic
    fun refresh(from: String, noObservation: Boolean = false): (Unit) -> Unit = { _: Unit ->
        refreshUserBetsController.refreshResponse subscribe
            RefreshResultCallback(this@OpenBetsViewModel, from, noObservation)
        refreshUserBetsController.initRequest(from)
        refreshUserBetsController.fetchData()

    }

    /**
     * Uses the same controller as refresh but subscribes nothing itself.
     */
    fun clearCache(from: String) {
        // Moves to the loading state and stops SignalR at once: after a logout the refresh is
        // refused (the session has ended), and refreshResponse carries only a success.
        setIsViewStateLoading<Unit>().invoke(Unit)
        stopSignalR()
        refreshUserBetsController.initRequest(from)
        refreshUserBetsController.fetchData()
    }
    //endregion

    //region Init methods
    private fun handleEventUpdates() = handleEventUpdates@{ openBetsEventData: OpenBetsLiveDataModel ->
        dataFactory.updateEventLiveData().invoke(openBetsEventData)
        // Live event data is merged into the factory first. A redraw happens only when a last
        // response exists.
        openBetsObserver.invoke(dataFactory.previousOpenModelRef ?: return@handleEventUpdates)
    }

    //endregion

    // region Cashout

    internal fun setViewState(): (Any?) -> Unit = { _: Any? ->
        setIsRefreshInProgress(false)(Unit)
        setViewState(ViewState.Loaded(dataFactory.viewItems(mutableListOf())))
    }

    /**
     * Each access builds a chain keyed on the cash-out state: CONFIRMATION submits the cash-out,
     * DEFAULT moves the bet to confirmation, and ERROR acknowledges the error. A state matching
     * none of the three has no handler here.
     */
    internal val cashoutButtonClickCallback: (Pair<CashoutButtonClickModel, CashoutStates>) -> Unit
        get() = listOf(
            isCashoutStateConfirmation() to onHandleCashoutStateConfirmation(),
            isCashoutStateDefault() to onHandleCashoutStateDefault(),
            isCashoutStateError() to onHandleCashoutStateError(),
        ).pairConditionedCurriedChain()

    /**
     * Opens the partial cash-out panel by posting the clicked bet's model.
     */
    internal val partialButtonClickCallback: (PartialCashoutModel) -> Unit
        get() = { model: PartialCashoutModel ->
            partialCashoutModelLiveData.postValue(model)
        }

    /**
     * After totalDelay the ticket is queried again. A failed query shows the error view.
     */
    internal val delayedCashoutCallback: (OpenBetDelayModel) -> Unit
        get() = { delayModel: OpenBetDelayModel ->
            cashoutDelayController.cashOutResponse subscribe DelayedCashoutCallback(this@OpenBetsViewModel)
            cashoutDelayController.initRequest(delayModel.ticketId)
            cashoutDelayController.fetchDataWithDelay(delayModel.totalDelay)
        }

    /**
     * Items without a ticket id are ignored; otherwise the bet is acknowledged.
     */
    internal val updatePartialCashoutModelReceiptCallback: (OpenBetsItemModel) -> Unit
        get() = { item: OpenBetsItemModel ->
            item.ticketId?.let { akwonledge(it) }
        }

    /**
     * Marks the bet done in CashoutManager, then sends the acknowledge after
     * ACKNOWLEDGE_CASHOUT_DELAY. Success posts the finish result, and a failure or empty reply
     * resets the fetched flag and shows the error view. The partial panel closes only if it
     * belongs to this bet.
     */
    private fun akwonledge(openbetsId: String) {
        CashoutManager.done(openbetsId)
        acknowledgeCashoutController.acknowledgeResponse subscribe {
            if (!it.isFailure && it.getOrNull() != null) {
                getAcknowledgeCashoutBetObserver().invoke(Unit)
                return@subscribe
            }
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            setErrorViewState()(it.exceptionOrNull() ?: IllegalStateException("No cash-out reply"))
        }
        acknowledgeCashoutController.initRequest(openbetsId)
        acknowledgeCashoutController.fetchDataWithDelay(ACKNOWLEDGE_CASHOUT_DELAY)
        if (partialCashoutModelLiveData.value?.openBetItemId == openbetsId) {
            resetPartialBetItem()
        }
    }

    /**
     * Acknowledges a failed cash-out after the same delay. The returned item replaces the bet in
     * the last response and the list is redrawn. Failure handling and panel closing match
     * akwonledge.
     */
    private fun akwonledgeError(openbetsId: String) {
        acknowledgeErrorCashoutController.cashOutResponse subscribe {
            if (!it.isFailure && it.getOrNull() != null) {
                val model = it.getOrNull() ?: return@subscribe
                updateLocalCashedResponse().invoke(model)
                return@subscribe
            }
            NoviAccountStorage.shared.hasFetchedOnceUserBets = false
            setErrorViewState()(it.exceptionOrNull() ?: IllegalStateException("No cash-out reply"))
        }
        acknowledgeErrorCashoutController.initRequest(openbetsId)
        acknowledgeErrorCashoutController.fetchDataWithDelay(ACKNOWLEDGE_CASHOUT_DELAY)
        if (partialCashoutModelLiveData.value?.openBetItemId == openbetsId) {
            resetPartialBetItem()
        }
    }

    /**
     * Updates arriving for other bets are dropped, so the open panel only ever shows its own bet.
     */
    internal val updatePartialCashoutModelCallback: (PartialCashoutModel) -> Unit
        get() = { newCashoutModel: PartialCashoutModel ->
            if (partialCashoutModelLiveData.value?.openBetItemId == newCashoutModel.openBetItemId) {
                partialCashoutModelLiveData.postValue(newCashoutModel)
            }
        }

    /**
     * Forwards counts to the bet count observers through postValue.
     */
    internal val updateOpenBetsCountCallback: (Int) -> Unit
        get() = { count: Int ->
            openBetsCountLiveData.postValue(count)
        }

    /**
     * The first click of the two-step cash-out only moves the bet into the confirmation state.
     */
    private fun onHandleCashoutStateDefault() = { pair: Pair<CashoutButtonClickModel, CashoutStates> ->
        CashoutManager.confirmation(pair.first.id)
    }

    /**
     * The second click of the two-step cash-out marks the bet loading and submits it. A delayed
     * answer starts the delay query, any other answer replaces the bet locally, and a failure shows
     * the error view.
     */
    private fun onHandleCashoutStateConfirmation() = { pair: Pair<CashoutButtonClickModel, CashoutStates> ->
        val model = pair.first
        CashoutManager.loading(model.id)
        cashoutController.cashOutResponse subscribe CashoutStateConfirmationCallback(this@OpenBetsViewModel)
        cashoutController.initRequest(model.id, model.cashOutFinancials?.payout ?: 0.0)
        cashoutController.fetchData()
    }

    /**
     * Patches the last response in place of a refetch. With items [A, B, C] and a reply for B's
     * ticket, the list becomes [A, B', C] and is redrawn. An unmatched ticket leaves the list as
     * it was but still redraws. With no previous response, the stored copy is null and nothing is
     * drawn.
     */
    internal fun updateLocalCashedResponse() = updateLocalCashedResponse@{ openBetItem: OpenBetsItemModel ->
        val previousOpenModelRef = dataFactory.previousOpenModelRef
        // Replace the cashed out bet in the last response and redraw from it
        val items = previousOpenModelRef?.items?.map {
            if (it.ticketId == openBetItem.ticketId) openBetItem else it
        } ?: ArrayList()
        dataFactory.updatePreviousOpenModelRef(
            previousOpenModelRef?.copy(previousOpenModelRef.totalCount, items.toMutableList())
        )
        openBetsObserver.invoke(dataFactory.previousOpenModelRef ?: return@updateLocalCashedResponse)
    }

    /**
     * If the item's state is not a delayed-cash-out model, totalDelay and timeLeft are passed as
     * null.
     */
    internal fun delayOpenBetCashOut() = { openBetItem: OpenBetsItemModel ->
        val delayedState = openBetItem.state as? CashoutDelayedStateModel
        delayedCashoutCallback.invoke(
            OpenBetDelayModel(openBetItem.ticketId, delayedState?.totalDelay, delayedState?.timeLeft)
        )
    }

    /**
     * A missing button id skips the error acknowledge.
     */
    private fun onHandleCashoutStateError() = { pair: Pair<CashoutButtonClickModel, CashoutStates> ->
        pair.first.id?.let { akwonledgeError(it) }
    }

    /**
     * These three predicates each match exactly one CashoutStates value for the button chain.
     */
    private fun isCashoutStateError() = { pair: Pair<CashoutButtonClickModel, CashoutStates> ->
        pair.second == CashoutStates.ERROR
    }

    private fun isCashoutStateConfirmation() = { pair: Pair<CashoutButtonClickModel, CashoutStates> ->
        pair.second == CashoutStates.CONFIRMATION
    }

    private fun isCashoutStateDefault() = { pair: Pair<CashoutButtonClickModel, CashoutStates> ->
        pair.second == CashoutStates.DEFAULT
    }

    /**
     * Setting this flag decides which branch fetchData(noObservation, from) takes on later calls.
     */
    private fun setHasFetchedOnceUserBets() = { _: Unit ->
        NoviAccountStorage.shared.hasFetchedOnceUserBets = true
    }

    /**
     * Unlike the first fetch, this path shows no loading state, so the list stays visible while
     * updating.
     */
    internal fun fetchDataForUpdate(noObservation: Boolean, from: String, withUpdate: Boolean = true) =
        setHasFetchedOnceUserBets().curriedChain(fetchDataFromOpenBetsController(noObservation, from, withUpdate))

    // endregion

    companion object {
        // Delay passed to fetchDataWithDelay for both acknowledge calls; the controllers set its
        // unit.
        const val ACKNOWLEDGE_CASHOUT_DELAY = 2L
        // 30 * 1000 = 30000 ms, compared with differences of System.currentTimeMillis in
        // fetchDataForRefresh.
        const val PostponeTimeBetweenRefresh = 30 * 1000L
    }
}
