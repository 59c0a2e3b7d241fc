/*
 * Loads and displays the open bets of one bet context, and runs full, partial, delayed and
 * automatic cash-out for them. fetchDataFor stores betContextId, shows the loading state and
 * subscribes to openBetsController. Every response ends in getOpenBetsObserver, which hands it to
 * dataFactory on coroutineDispatcher and rebuilds the list from dataFactory's cells. Cash-out and
 * rule controllers send their results back through the same observer or through refresh. One
 * EventLiveDataController per live game streams updates into dataFactory. betContextId,
 * updateDisposable, the eventLiveController list and three replaceable LiveData streams are shared
 * across these paths, and most paths do nothing until fetchDataFor has set betContextId.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.base.ViewState
import norbevel.novi.sportsbook.data_factories.EventOpenBetsDataFactory
import norbevel.novi.sportsbook.managers.CashoutManager
import norbevel.novi.sportsbook.managers.CashoutStates
import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.CashoutButtonClickModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetDelayModel
import norbevel.novi.sportsbook.ui.binders.userbets.LoadingBetBinderModel
import norbevel.novi.sportsbook.utils.delegates.swiperefresh.SwipeToRefreshViewModelConformer
import norbevel.novi.sportsbook.utils.extensions.curriedChain
import norbevel.novi.sportsbook.utils.extensions.pairConditionedCurriedChain
import norbevel.novi.sportsbook.utils.extensions.round

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import novi.bluebrown.library.account.models.RebetModel
import novi.bluebrown.library.sportsbook.controllers.partialCashout.CancelAutoCashoutRulesContoller
import novi.bluebrown.library.sportsbook.controllers.partialCashout.SubmitAutoCashoutRulesController
import novi.bluebrown.library.sportsbook.controllers.userbets.AcknowledgeCashoutBetController
import novi.bluebrown.library.sportsbook.controllers.userbets.QueryCahsoutDelayController
import novi.bluebrown.library.sportsbook.controllers.userbets.SubmitCashoutController
import novi.bluebrown.library.sportsbook.controllers.userbets.livedata.EventLiveDataController
import novi.bluebrown.library.sportsbook.controllers.userbets.livedata.EventsLiveDataController
import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.RefreshUserBetsControllerRefactor
import novi.bluebrown.library.sportsbook.controllers.userbets.refactor.UserOpenBetsControllerRefactor
import novi.bluebrown.library.sportsbook.internal.models.SubmitAutoCashOutRulesModel
import novi.bluebrown.library.sportsbook.internal.models.SubmitPartialRuleModel
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EventOpenBetsViewModel(
    app: NovibetApplication,
    private val coroutineDispatcher: CoroutineDispatcher
) : BaseViewModel(app), KoinComponent, SwipeToRefreshViewModelConformer {
    /**
     * Time of the last full refresh in epoch milliseconds. Null counts as 0, so the first swipe
     * always runs a full refresh.
     */
    private var lastSwipeRefreshFetch: Long? = null
    /**
     * Set by fetchDataFor. While it is null, the short refresh path and the refetch after a
     * successful refresh both skip fetching.
     */
    internal var betContextId: Int? = null

    /**
     * Holds the single subscription to openBetsController.response. Each fetch disposes it before
     * subscribing again, so updates never reach two listeners at once.
     */
    private var updateDisposable: Disposable? = null

    override val isRefreshInProgressLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * These are vars because each observe call swaps in a new instance. A value posted before that
     * call is therefore not replayed to the new observer.
     */
    private var partialCashoutModelLiveData = MutableLiveData<PartialCashoutModel>()
    private var openBetsCountLiveData = MutableLiveData<Int>()
    /**
     * Pair of a finished flag and an amount. The acknowledge path posts (true, 0.0).
     */
    private var onCashOutFinishLiveData = MutableLiveData<Pair<Boolean, Double>>()

    // controllers
    private val openBetsController: UserOpenBetsControllerRefactor by lazy { UserOpenBetsControllerRefactor() }
    private val cashoutController: SubmitCashoutController by lazy { SubmitCashoutController() }
    private val cashoutDelayController: QueryCahsoutDelayController by lazy { QueryCahsoutDelayController() }
    private val acknowledgeCashoutController: AcknowledgeCashoutBetController by lazy { AcknowledgeCashoutBetController() }
    private val eventsLiveController: EventsLiveDataController by lazy { EventsLiveDataController() }
    private val refreshUserBetsController: RefreshUserBetsControllerRefactor by lazy { RefreshUserBetsControllerRefactor() }
    /**
     * Holds one controller per live bet context id. initEventsLiveDataObservation rebuilds it and
     * stopSignalRObservation destroys its contents.
     */
    private val eventLiveController = mutableListOf<EventLiveDataController>()

    internal val dataFactory: EventOpenBetsDataFactory by inject()

    /**
     * Each getter access calls its factory again and builds a fresh lambda. For the cash-out
     * callback this also rebuilds the condition chain.
     */
    internal val cashoutButtonClickCallback get() = getCashoutButtonClickCallback()
    internal val partialButtonClickCallback get() = getPartialButtonClickCallback()
    internal val delayedCashoutCallback get() = getDelayedCashoutCallback()
    internal val acknowledgeCashoutCallback get() = getAcknowledgeCashoutCallback()
    internal val updatePartialCashoutModelReceiptCallback get() = getUpdatePartialCashoutModelReceiptCallback()
    internal val updatePartialCashoutModelCallback get() = getUpdatePartialCashoutModelCallback()
    internal val updateOpenBetsCountCallback get() = getUpdateOpenBetsCountCallback()

    /**
     * While loading, the list holds a single placeholder bet row.
     */
    override fun getLoadingData(): List<Any> {
        return listOf(LoadingBetBinderModel())
    }

    /**
     * The four request controllers are destroyed first, then the SignalR and live-event
     * observation is torn down.
     */
    override fun onCleared() {
        super.onCleared()
        openBetsController.destroy()
        cashoutController.destroy()
        cashoutDelayController.destroy()
        acknowledgeCashoutController.destroy()
        stopSignalRObservation()
    }

    /**
     * Besides the base observers, this detaches the owner from the bet count and cash-out finish
     * streams.
     */
    override fun stopObservation(owner: LifecycleOwner) {
        super.stopObservation(owner)
        openBetsCountLiveData.removeObservers(owner)
        onCashOutFinishLiveData.removeObservers(owner)
    }

    /**
     * Example: if the last full refresh was at 100000 ms, a swipe at 120000 gives a gap of 20000,
     * so only the open bets are fetched again. A swipe at 131000 gives 31000, which is over 30000,
     * so a full refresh runs and the timestamp moves to 131000.
     */
    override fun fetchDataForRefresh(reasonForRefresh: String, noObservation: Boolean): (Unit) -> Unit = { _: Unit ->
        // a full refresh runs at most every 30 seconds, otherwise only the open bets are fetched again
        val timeNow = System.currentTimeMillis()
        if (timeNow - (lastSwipeRefreshFetch ?: 0) > 30000) {
            lastSwipeRefreshFetch = System.currentTimeMillis()
            refresh(reasonForRefresh)(Unit)
        } else {
            betContextId?.let {
                fetchDataFromOpenBetsController(reasonForRefresh)(it)
            }
        }
        Unit
    }

    /**
     * The error state also runs onRefreshError, so a failed swipe refresh ends the refresh state
     * as well.
     */
    override fun setErrorViewState() =
        super.setErrorViewState().curriedChain(onRefreshError())

    /*
    * Controller callbacks
    * */

    fun fetchDataFor(betContextId: Int) {
        // The id is stored before fetching so that later refreshes and callbacks reuse it.
        this.betContextId = betContextId
        // The loading state is set first. curriedChain then passes betContextId to the open-bets
        // fetch, tagged "event_init".
        setIsViewStateLoading<Int>()
            .curriedChain(
                fetchDataFromOpenBetsController("event_init")
            )(betContextId)
    }

    /**
     * Flips the expand state for the ticket and re-renders from the previously received response
     * without a request. Nothing happens when the id is null or no response has arrived yet.
     */
    fun accumulatorExpandToggle() = { it: EventAccumulatorBinderModel ->
        it.id?.let { ticketId ->
            dataFactory.accumulatorExpandStateToggle()(ticketId)
            dataFactory.previousOpenModel?.let { previousModel ->
                getOpenBetsObserver()(previousModel)
            }
        }
    }

    /**
     * Uses the same expand-state toggle as accumulators, keyed by ticket id.
     */
    fun betbuilderExpandToggle() = { it: EventBetBuilderBinderModel ->
        it.id?.let { ticketId ->
            dataFactory.accumulatorExpandStateToggle()(ticketId)
            dataFactory.previousOpenModel?.let { previousModel ->
                getOpenBetsObserver()(previousModel)
            }
        }
    }
    /*
    * Observers
    * */


    fun observePartialCashoutModelLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<PartialCashoutModel>) {
        // A fresh instance per observe call, so a previously posted partial cash-out model does
        // not reopen the panel.
        partialCashoutModelLiveData = MutableLiveData()
        partialCashoutModelLiveData.observe(lifecycleOwner, observer)
    }

    fun observeBetCount(lifecycleOwner: LifecycleOwner, observer: Observer<Int>) {
        openBetsCountLiveData = MutableLiveData()
        openBetsCountLiveData.observe(lifecycleOwner, observer)
    }

    fun observeCashoutFinishLiveData(lifecycleOwner: LifecycleOwner, observer: Observer<Pair<Boolean, Double>>) {
        onCashOutFinishLiveData = MutableLiveData()
        onCashOutFinishLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Stops SignalR on the four request controllers, destroys the per-event live controllers and
     * clears the live data that dataFactory keeps per event.
     */
    fun stopSignalRObservation() {
        openBetsController.stopSignalRObservation()
        cashoutController.stopSignalRObservation()
        cashoutDelayController.stopSignalRObservation()
        acknowledgeCashoutController.stopSignalRObservation()
        eventLiveController.forEach { it.destroy() }
        dataFactory.clearLiveDataMap()
    }

    override fun resetData() {
        clearList()
        dataFactory.reset()
    }

    /**
     * Besides clearing the list and the factory, this resets the open-bets observer and replaces
     * the data stream with an empty one, so earlier observers receive nothing further.
     */
    fun onDestroyReset() {
        resetData()
        openBetsController.resetObserver()
        setDataStream(MutableLiveData())
    }

    fun clearList() {
        // The screen becomes loaded with an empty list rather than showing the loading state.
        setViewState(ViewState.Loaded(mutableListOf<Any>()))
    }

    fun submitPartialRule(data: SubmitPartialRuleModel?) {
        // Both the amount and the bet id are required; if either is missing, no request is sent.
        val userAmount = data?.userAmount ?: return
        val userBetId = data.userBetId ?: return

        // The listener is registered before the request is started. On success, the returned
        // response is rendered. On failure, the controller's observer is reset instead.
        disposable(
            cashoutController.response,
            condition = { result: Result<Pair<OpenBetsResponse, String>> ->
                result.getOrNull()?.let { pair -> getOpenBetsObserver().invoke(pair.first) } ?: run {
                    cashoutController.resetObserver()
                }
            }
        )
        // The amount is passed through round(2) before it is sent.
        cashoutController.initRequest(userBetId, userAmount.round(2))
        cashoutController.fetchData()
    }

    fun resetPartialBetItem() {
        // Observers receive null, which the partial cash-out panel receives as its cleared state.
        partialCashoutModelLiveData.postValue(null)
    }

    /**
     * The ticket id selects the open bet, the bet is turned into rebet cell info, and the result
     * is handed to rebetAction.
     */
    fun onRebetClick(rebetAction: (RebetModel) -> Unit) = { it: String ->
        dataFactory.getSelectedOpenBet()
            .curriedChain(dataFactory.getOpenBetsCellInfoForRebet())
            .curriedChain(rebetAction).invoke(it)
    }
    /*
    * Actions
    * */

    internal fun getOpenBetsObserver() = { openBetModelInst: OpenBetsResponse ->
        viewModelScope.launch(coroutineDispatcher) {
            // The response is narrowed to the bet context, parsed into dataFactory's cells, and
            // the list is rebuilt from them on coroutineDispatcher.
            invokeOpenBetsObserver(this@EventOpenBetsViewModel, openBetModelInst)
        }
        Unit
    }

    /**
     * The input is ignored; every acknowledgement reports a finish with amount 0.0.
     */
    internal fun getAcknowledgeCashoutBetObserver() = { data: Unit ->
        onCashOutFinishLiveData.postValue(Pair(true, 0.0))
        Unit
    }

    /**
     * On success, the open bets for betContextId are fetched again under the same reason. A failed
     * refresh renders nothing new.
     */
    fun refresh(from: String) = { _: Unit ->
        disposable(
            refreshUserBetsController.refreshResponse,
            condition = { result: Result<Boolean> ->
                if (result.isSuccess) {
                    betContextId?.let { fetchDataFromOpenBetsController(from)(it) }
                }
            }
        )
        refreshUserBetsController.initRequest(from)
        refreshUserBetsController.fetchData()
    }

    /**
     * The first answer (singleResponse) fetches the live data of its live games before it
     * renders; later updates on response render at once. Both keep only this event's bets.
     */
    internal fun fetchDataFromOpenBetsController(from: String, withUpdate: Boolean = true) = { betContextId: Int ->
        // The first answer also fetches the live data of the bets' live games.
        disposable(openBetsController.singleResponse, condition = FetchOpenBetsCallback(this))
        //register listener
        updateDisposable?.dispose()
        val onUpdate = FetchOpenBetsContextCallback(this, betContextId)
        updateDisposable = openBetsController.response.subscribe(onUpdate)

        if (withUpdate) {
            // With withUpdate, the controller is registered for change updates before the first
            // request is sent.
            openBetsController.updateForChangesAll(from)
        }
        openBetsController.initRequest(from)
        openBetsController.fetchData()
    }

    /**
     * callBack receives an empty array on an error or a failed result, so the caller still gets a
     * response to work with.
     */
    internal fun fetchLiveEventsAllData(liveBetContextIds: Set<Int>, callBack: (Array<OpenBetsLiveDataModel>) -> Unit) {
        // The request is prepared and the listener registered before fetchData starts the call.
        eventsLiveController.initRequest(liveBetContextIds)
        disposableWithError(
            eventsLiveController.response,
            onError = { _: Throwable -> callBack(emptyArray()) },
            onSuccess = { result: Result<Array<OpenBetsLiveDataModel>> -> callBack(result.getOrDefault(emptyArray())) }
        )
        eventsLiveController.fetchData()
    }

    /**
     * Example: ids {5, 9} give two controllers, each piping its updates into handleEventUpdates.
     */
    internal fun initEventsLiveDataObservation() {
        val liveEventsBetcontextIds = dataFactory.getLiveEventsBetcontextIds()
        // With no live games, the existing controllers are left in place.
        if (liveEventsBetcontextIds.isEmpty()) {
            return
        }
        // Old controllers are destroyed and removed, so an event never has two active streams.
        eventLiveController.forEach { it.destroy() }
        eventLiveController.clear()
        for (id in liveEventsBetcontextIds) {
            val eventController = EventLiveDataController(id)
            eventLiveController.add(eventController)
            disposable(
                eventController.response,
                condition = handleEventUpdates()
            )
            // Observation starts only after the subscription exists, so the first update is not
            // lost.
            eventController.startSignalRObservation()
        }
    }

    // keeps only the open bets of the given bet context
    internal fun getBetContextOpenBets(betContextId: Int) = { openBetModelInst: OpenBetsResponse ->
        BetContextOpenBets(betContextId).invoke(openBetModelInst)
    }

    /**
     * Handles a live data update of an event
     */
    private fun handleEventUpdates() = { liveDataModel: OpenBetsLiveDataModel ->
        dataFactory.updateEventLiveData()(liveDataModel)
    }


    /*
    * handlers
    * */

    internal fun setViewState() = { _: Any ->
        setViewState(ViewState.Loaded(dataFactory.getViewItems()(mutableListOf())))
    }

    /**
     * Handle the the actions related to the cashout process
     */

    private fun getCashoutButtonClickCallback(): ((Pair<CashoutButtonClickModel, CashoutStates?>) -> Unit) {
        // Each pair couples a state test with its handler. DEFAULT or null moves the bet to
        // CONFIRMATION, CONFIRMATION submits the cash-out, and ERROR clears the cache. A first tap
        // therefore asks for confirmation and a second tap submits.
        val firstCondition = Pair(isCashoutStateConfirmation(), onHandleCashoutStateConfirmation())
        val secondCondition = Pair(isCashoutStateDefault(), onHandleCashoutStateDefault())
        val thirdCondition = Pair(isCashoutStateError(), onHandleCashoutStateError())
        return listOf(firstCondition, secondCondition, thirdCondition).pairConditionedCurriedChain()
    }

    /**
     * The bet is marked loading and the listener registered before the request. When financials
     * are missing, the payout sent is 0.0.
     */
    private fun onHandleCashoutStateConfirmation() = { pair: Pair<CashoutButtonClickModel, CashoutStates?> ->
        val cashoutModel = pair.first
        CashoutManager.loading(cashoutModel.id)
        disposable(cashoutController.singleResponse, condition = OnHandleCashoutStateConfirmationCallback(this))
        cashoutController.initRequest(cashoutModel.id, cashoutModel.cashOutFinancials?.payout ?: 0.0)
        cashoutController.fetchData()
    }

    private fun isCashoutStateConfirmation() = { pair: Pair<CashoutButtonClickModel, CashoutStates?> ->
        pair.second == CashoutStates.CONFIRMATION
    }

    /**
     * An error tap only clears the CashoutManager cache and sends no request.
     */
    private fun onHandleCashoutStateError() =
        { _: Pair<CashoutButtonClickModel, CashoutStates?> ->
            CashoutManager.clearCache()
            Unit
        }

    private fun isCashoutStateError() = { pair: Pair<CashoutButtonClickModel, CashoutStates?> ->
        pair.second == CashoutStates.ERROR
    }

    private fun onHandleCashoutStateDefault() = { pair: Pair<CashoutButtonClickModel, CashoutStates?> ->
        CashoutManager.setCashoutState(pair.first, CashoutStates.CONFIRMATION)
        Unit
    }

    /**
     * A bet with no recorded state is treated as DEFAULT.
     */
    private fun isCashoutStateDefault() = { pair: Pair<CashoutButtonClickModel, CashoutStates?> ->
        pair.second == CashoutStates.DEFAULT ||
            pair.second == null
    }

    /**
     * Posting the model opens the partial cash-out panel for that bet.
     */
    private fun getPartialButtonClickCallback() = { partialCashoutModel: PartialCashoutModel ->
        partialCashoutModelLiveData.postValue(partialCashoutModel)
    }

    /**
     * The listener is registered, then the delay query is sent only after the bet's totalDelay.
     */
    private fun getDelayedCashoutCallback() = { it: OpenBetDelayModel ->
        disposable(cashoutDelayController.singleResponse, condition = DelayedCashoutCallback(this))
        cashoutDelayController.initRequest(it.ticketId)
        cashoutDelayController.fetchDataWithDelay(it.totalDelay)
    }

    /**
     * Unlike the receipt callback, this waits on acknowledgeResponse, then fetches the event's open
     * bets again and reports the finish as (true, 0.0).
     */
    private fun getAcknowledgeCashoutCallback() = { it: OpenBetsItemModel ->
        CashoutManager.done(it.ticketId)
        disposable(acknowledgeCashoutController.acknowledgeResponse, condition = AcknowledgeCashoutCallback(this))
        acknowledgeCashoutController.initRequest(it.ticketId)
        acknowledgeCashoutController.fetchDataWithDelay(2)
        if (partialCashoutModelLiveData.value?.openBetItemId == it.ticketId) {
            // The panel is closed only when it is showing this ticket.
            resetPartialBetItem()
        }
    }

    /**
     * Unlike the acknowledge callback, this waits on singleResponse and renders the returned open
     * bets directly. A failed result is ignored.
     */
    private fun getUpdatePartialCashoutModelReceiptCallback() = {
        it: OpenBetsItemModel ->
        CashoutManager.done(it.ticketId)
        disposable(
            acknowledgeCashoutController.singleResponse,
            condition = { result: Result<Pair<OpenBetsResponse, String>> ->
                result.getOrNull()?.let { getOpenBetsObserver()(it.first) }
            }
        )
        acknowledgeCashoutController.initRequest(it.ticketId)
        acknowledgeCashoutController.fetchDataWithDelay(2)
        if (partialCashoutModelLiveData.value?.openBetItemId == it.ticketId) {
            resetPartialBetItem()
        }
    }

    private fun getUpdatePartialCashoutModelCallback() = { newCashoutModel: PartialCashoutModel ->
        if (partialCashoutModelLiveData.value?.openBetItemId == newCashoutModel.openBetItemId) {
            // Updates for bets other than the one in the panel are dropped, so they never open the
            // panel.
            partialCashoutModelLiveData.postValue(newCashoutModel)
        }
    }

    private fun getUpdateOpenBetsCountCallback() = { openBetsCount: Int ->
        openBetsCountLiveData.postValue(openBetsCount)
    }

    /**
     * A missing ticket id sends nothing. Each call creates its own controller and subscribes
     * before fetching.
     */
    fun cancelRule(ticketId: String?, errorCallback: () -> Unit) {
        ticketId ?: return
        CancelAutoCashoutRulesContoller().apply {
            onRuleResult(response, errorCallback)
            initRequest(ticketId)
            fetchData()
        }
    }

    fun submitRule(model: SubmitAutoCashOutRulesModel?, errorCallback: () -> Unit) {
        if (model == null) return
        // A rule with neither an upper nor a lower limit is not submitted.
        if (model.autoCashoutLowerLimit == null && model.autoCashoutUpperLimit == null) return
        SubmitAutoCashoutRulesController().apply {
            onRuleResult(response, errorCallback)
            initRequest(model.ticketId, model.autoCashoutUpperLimit, model.autoCashoutLowerLimit)
            fetchData()
        }
    }

    // On success the bets are refreshed and the partial cash-out panel is closed; on failure
    // only the caller's callback runs.
    private fun onRuleResult(response: Subject<Result<Boolean>>, errorCallback: () -> Unit) {
        // Both a thrown error and a failed result route to errorCallback.
        disposableWithError(
            response,
            onError = { _: Throwable -> errorCallback() },
            onSuccess = { result: Result<Boolean> ->
                if (result.isSuccess) {
                    // Runs a full refresh with an empty reason, which refetches the event's open
                    // bets when betContextId is set.
                    refresh("")(Unit)
                    resetPartialBetItem()
                } else {
                    errorCallback()
                }
            }
        )
    }
}
