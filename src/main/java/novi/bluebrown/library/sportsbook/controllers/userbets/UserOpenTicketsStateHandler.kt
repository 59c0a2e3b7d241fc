/*
 * Keeps a user's open bet tickets current: it fetches the ticket list through the conformer's
 * requests, passes each decoded response to every registered callback, and then joins socket
 * channels for each ticket, selection and bet instance in it. An incoming socket event is acted on
 * only when it equals a subscriber in the handler's own list, and its method name picks a full
 * refetch, a cashout refresh or a partial update for the tickets tied to one bet context. Tickets
 * in settlement or cashout-error state are acknowledged, and after that a five-second sliding
 * window refetches the list once. The last response, the subscriber list and the callback map are
 * shared by all these paths; signalRSubscribe must run before any event is handled, and partial
 * updates need a previous response to pick ticket ids from.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Response
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.signalr.requests.SignalROpenTicketsUpdateForChangesRequest
import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetInstanceModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrResponse
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsUpdateForChangesSignalrSuccessResponse
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer
import novi.bluebrown.library.sportsbook.utils.DeserializeJson

/**
 * Handler that owns the fetch, acknowledge and socket-subscription state for open tickets; obtain
 * it through shared so that handleBetsResponse resubscribes on the same instance.
 */
class UserOpenTicketsStateHandler(private val conformer: BetsUpdateConformer, private val deserializerInst: DeserializeConformer = DeserializeConformer(DeserializeConformer.Type.DeserializeGson)): BaseController(deserializerInst) {

    companion object {

        /**
         * Socket method names, used both to build subscribers and to dispatch incoming events by
         * their method.
         */
        val typeMarketOfferChange = "MarketOfferChange"
        val typeMarketOfferSettlement = "MarketOfferSettlement"
        val typeTicketCashout = "TicketCashout"
        val typeBetContextChange = "BetContextChange"
        val typeCashoutSettingsChange = "CashoutSettingsChange"
        val typeMarketCashoutSettingsChange = "MarketCashoutSettingsChange"
        val typeBetContextCashoutSettingsChange = "BetContextCashoutSettingsChange"
        val typeTicketsChange = "TicketsChange"

        /**
         * Key, not a method: every cash-out-settings subscriber uses it, so one global channel
         * serves all bet instances.
         */
        val typeCashout = "GLOBAL"
        // Shared instances keyed by conformer class name
        private var instances: MutableMap<String, UserOpenTicketsStateHandler> = mutableMapOf()

        // Returns the shared instance for the class of the given conformer
        fun shared(conformer: BetsUpdateConformer, deserializer: DeserializeConformer): UserOpenTicketsStateHandler {
            // Keyed by the conformer's runtime class, so two conformers of the same class get one
            // handler, and that handler keeps the conformer it was first built with.
            val controllerClassName = conformer::class.java.name

            if (instances[controllerClassName] == null) {
                instances[controllerClassName] = UserOpenTicketsStateHandler(conformer, deserializer)
            }

            return instances[controllerClassName]!!
        }

        /**
         * Looks up the handler for the conformer's class without creating one; it gives null until
         * shared has been called for that class.
         */
        fun trySafeGet(conformer: BetsUpdateConformer): UserOpenTicketsStateHandler? {
            val controllerClassName = conformer::class.java.name

            return instances.get(controllerClassName)
        }
    }
    /**
     * Pending delayed refetch after a cash-out-error acknowledgement; it is replaced on each new
     * acknowledgement.
     */
    private var ackErroSlidingWindowJob: Job? = null
    /**
     * Pending delayed refetch after a settlement acknowledgement, kept apart from the error
     * window.
     */
    private var ackSettlementslidingWindowJob: Job? = null
    /**
     * Last successfully decoded full response; partial updates pick their ticket ids from it.
     */
    var previousOpenBetsResponse: OpenBetsResponse? = null
        private set

    internal var refreshDisposable: Disposable? = null
    private var refreshJob: Job? = null
    internal var updateDisposable: Disposable? = null
    private var updateJob: Job? = null
    /**
     * Local filter for socket events: signalRUpdateAction ignores any update not equal to an entry
     * here.
     */
    private val signalRSubscribers = mutableListOf<SocketSubscriber>()
    private var acknowledgeSettledDisposables = CompositeDisposable()
    private var acknowledgeErrorDisposables = CompositeDisposable()
    private var acknowledgeCashoutDisposables = CompositeDisposable()
    /**
     * Callbacks by caller key; each one gets every handled full response together with its origin
     * tag.
     */
    internal val callBacks = hashMapOf<String, (response: OpenBetsResponse, type: String ) -> Unit>()
    /**
     * Offset in milliseconds added to construction time for the two timestamps below.
     */
    private val delay = 1500L
    /**
     * Ticket id to item, kept in memory only; handleBetsResponse clears it before handing a
     * response to each callback.
     */
    private var cashedOutItems  = mutableMapOf<String, OpenBetsItemModel>()
    private var updateForChangesDelayTime = AtomicLong(System.currentTimeMillis() + delay)
    private var refreshDelayTime = AtomicLong(System.currentTimeMillis() + delay)

    /**
    Append cashed out Ticket Id To DataStore ( In Memory )
     */
    fun appendCashedOutId(betItemID: String, openBetItem: OpenBetsItemModel) {
        // A repeated id overwrites the stored item.
        cashedOutItems[betItemID] = openBetItem
    }
    
    /**
    Reset all cashed out ids
     */
    fun resetCashedOutIds() {
        cashedOutItems.clear()
    }

    /**
    Drop all socket subscribers and stop listening to socket updates
     */
    fun stopObservation() {
        // Emptying the list makes later events fail the contains check; joined channels are not
        // left on the socket manager here.
        signalRSubscribers.clear()
        signalRDisposable?.dispose()
    }

    /**
     * Rebuilds the subscriber list from one response, joins its channels and (re)attaches the
     * event stream; the callback is stored under key even when the response has no items.
     */
    fun signalRSubscribe(
        openBetModel: OpenBetsResponse,
        key: String,
        callBack: (response: OpenBetsResponse, type: String) -> Unit
    ) {
        // Only the local list is cleared; channels joined for earlier responses are not left here.
        signalRSubscribers.clear()

        callBacks[key] = callBack
        openBetModel.items?.forEach { openBet ->
            openBet.selections?.forEach { openBetSelection ->
                val betContextIdNotNull = openBetSelection.betContext?.betContextId ?: run {
                    // A selection without a bet context id joins no channels; the other
                    // selections and tickets still do.
                    return@forEach
                }

                // A bet-builder selection joins channels for each of its bet instances; a single
                // selection joins for its one instance, which may be null.
                if (openBetSelection is BetBuilderOpenBetSelectionModel) {
                    openBetSelection.betInstances?.forEach { betInstance ->
                        joinInSignalRForItem(
                            betInstance,
                            betContextIdNotNull
                        )
                    }
                }
                else if (openBetSelection is SingleOpenBetSelectionModel) {
                    // Other selection types join no market or context channels.
                    joinInSignalRForItem(
                        openBetSelection.betInstance,
                        betContextIdNotNull
                    )
                }
            }

            // Subscribe for cashout on Ticket lvl
            val ticketTypeSubscriber = SocketSubscriber(
                channel = "Bet-Slip",
                key = openBet.ticketId.toString(),
                method = typeTicketCashout,
                hubType = HubType.cacheSBCore,
                betContextId = openBet.ticketId?.toIntOrNull() ?: 0,
                delay = 1000
            )
            // The key is ticketId.toString(), so a null id gives the key "null"; a non-numeric id
            // gives context id 0.
            signalRSubscribers.add(ticketTypeSubscriber)
            WebSocketManager.shared(HubType.cacheSBCore).joinAtChannel(ticketTypeSubscriber)
        }

        // Ticket-list changes are watched per profile, and only while a user session exists.
        NoviAccountStorage.shared.userSession?.let {
            val updateTicketSubscriber = SocketSubscriber(
                channel = "Bet-Slip",
                key = NoviAccountStorage.shared.userSession?.profileId.toString(),
                method = typeTicketsChange,
                hubType = HubType.cacheSBCore,
                betContextId = NoviAccountStorage.shared.userSession?.profileId ?: 0,
                delay = 1000
            )

            signalRSubscribers.add(updateTicketSubscriber)
            WebSocketManager.shared(HubType.cacheSBCore).joinAtChannel(updateTicketSubscriber)
        }

        // The previous stream subscription is disposed first, so each event runs the dispatch
        // lambda once per handler.
        signalRDisposable?.dispose()
        signalRDisposable = WebSocketManager.streamSignalR.subscribe(signalRUpdateAction())

    }

    /**
     * Requests fresh data for every ticket in the previous response, since the filter accepts
     * every selection.
     */
    fun updateForChangesAll(from: String, responseCallBack: (Result<OpenBetsResponse>) -> Unit) {
        val filterCallBack: (SelectionModel) -> Boolean = { true }
        // A null merge result turns into a failure: requireNotNull throws
        // IllegalArgumentException, and mapCatching wraps it. No callback runs when there is no
        // previous response or no numeric ticket id.
        signalRUpdateForChanges(previousOpenBetsResponse, from, filterCallBack, ChangesAllCallback({ responseCallBack(it.mapCatching { requireNotNull(it) }) }, this, from))
    }
    ///Response
    internal fun handleBetsResponse(result: Result<OpenBetsResponse?>, type: String) {
        // A failed decode leaves the previous response and every callback untouched.
        result.onFailure {
            //todo remove disposables and handle Error From Server.
            return
        }

        val betsResponse = result.getOrNull() ?: return

        // Stored before the acknowledgements and callbacks, so later partial updates use this
        // list.
        previousOpenBetsResponse = betsResponse

        // Each settled ticket is acknowledged on its own; each success restarts the settlement
        // window, so one refetch follows the last acknowledgement.
        betsResponse.items?.filter { it.state.type == OpenBetsItemState.Settlement }?.let {
            it.forEach {
                // A missing ticket id is sent as an empty string.
                doRequest(conformer.getAcknowledgeSettlementRequest(it.ticketId ?: ""))
                    .subscribe({ _ -> afterAckSlidingWindowGetOpenTickets() }, ::handleException)
                    .let { disposable -> acknowledgeSettledDisposables.add(disposable) }
            }
        }

        // Cash-out errors are acknowledged the same way but use their own window job.
        betsResponse.items?.filter { it.state.type == OpenBetsItemState.CashoutError }?.let {
            it.forEach {
                doRequest(conformer.getAcknowledgeErrorRequest(it.ticketId ?: ""))
                    .subscribe({ _ -> afterAckErrorWindowGetOpenTickets() }, ::handleException)
                    .let { disposable -> acknowledgeErrorDisposables.add(disposable) }
            }
        }

        // Every callback gets the same response, and the cashed-out map is cleared before each
        // one.
        callBacks.forEach { (key, value) ->
            resetCashedOutIds()
            value.invoke(betsResponse, type)
            // Replacing the value of an existing key is not a structural change to the HashMap, so
            // this iteration goes on; each pass rebuilds the subscriber list from the same
            // response.
            shared(conformer, deserializer).signalRSubscribe(betsResponse, key, value)
        }
    }

    ///Handle Ackonledge
    private fun afterAckSlidingWindowGetOpenTickets() {
        // Sliding window: with acknowledgements succeeding at 0 s, 2 s and 3 s, the first two jobs
        // are cancelled during their delay and one fetch runs at 8 s.
        ackSettlementslidingWindowJob?.cancel()
        ackSettlementslidingWindowJob = CoroutineScope(Dispatchers.IO).async {
            delay(5000)
            getTickets(0, "settlement")
        }
    }

    /**
     * Same window for error acknowledgements; its refetch is tagged "settlement" as well.
     */
    private fun afterAckErrorWindowGetOpenTickets() {
        ackErroSlidingWindowJob?.cancel()
        ackErroSlidingWindowJob = CoroutineScope(Dispatchers.IO).async {
            delay(5000)
            getTickets(0, "settlement")
        }
    }

    /**
     * Full ticket fetch after delay milliseconds; a new call replaces any pending one.
     */
    private fun getTickets(delay: Long, from: String) {
        // Cancelling stops a run that is still waiting in delay; a request that has already
        // started is cut off by the dispose below on the next run.
        updateJob?.cancel()
        updateJob = CoroutineScope(Dispatchers.IO).launch {
            delay(delay)
            // Disposing the older subscription drops its reply, so an earlier request cannot
            // answer after a later one.
            updateDisposable?.dispose()
            val request = conformer.geTicketsRequest(from)
            updateDisposable = doRequest(request).subscribe({ reply ->
                handleBetsResponse(openBetsResponse(reply, request), from)
            }, ::handleException)
        }
    }

    // The open-tickets endpoint answers with the array of tickets, as UserBetsBaseController reads it;
    // the decode is logged with the request's path.
    private fun openBetsResponse(reply: Pair<Body, Response>, request: NoviRequest): Result<OpenBetsResponse> =
        deserializer.deserialize<Array<OpenBetsItemModel>>(reply, request)
            .map { OpenBetsResponse(it.size, it.toMutableList()) }

    /**
     * Same pattern as getTickets with its own job and disposable, so a refresh and a ticket fetch
     * do not cancel each other; it uses the open-bets request.
     */
    private fun doRefreshRequest(delay: Long, from: String) {
        refreshJob?.cancel()
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            delay(delay)
            refreshDisposable?.dispose()
            val request = conformer.getOpenBetsRequest(from)
            refreshDisposable = doRequest(request).subscribe({ reply ->
                handleBetsResponse(openBetsResponse(reply, request), from)
            }, ::handleException)
        }
    }
    //observation part
    ///Create observation when update
    private fun joinInSignalRForItem(betInstance: BetInstanceModel?, betContextId: Int) {
        // Builds six subscribers for one bet instance: offer change and settlement by market
        // instance id, cash-out settings by market id, two by context id and one on the global
        // key. leaveSubscribers must build the same fields, and a null market instance id turns
        // into "null" on both sides.
        val marketOfferChangeSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = betInstance?.marketInstanceId.toString(),
            method = typeMarketOfferChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        val marketOfferSettlementSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = betInstance?.marketInstanceId.toString(),
            method = typeMarketOfferSettlement,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        val betContextChangeSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = betContextId.toString(),
            method = typeBetContextChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        // The same global key is added once per bet instance, so the list can hold several entries
        // that differ only by context id.
        val cashoutSettingsChangeSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = typeCashout,
            method = typeCashoutSettingsChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        val marketCashoutSettingsChangeSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = betInstance?.marketId.toString(),
            method = typeMarketCashoutSettingsChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        val betContextCashoutSettingsChange = SocketSubscriber(
            channel = "Bet-Slip",
            key  = betContextId.toString(),
            method = typeBetContextCashoutSettingsChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        signalRSubscribers.add(marketOfferChangeSubscriber)
        signalRSubscribers.add(marketOfferSettlementSubscriber)
        signalRSubscribers.add(betContextChangeSubscriber)
        signalRSubscribers.add(cashoutSettingsChangeSubscriber)
        signalRSubscribers.add(marketCashoutSettingsChangeSubscriber)
        signalRSubscribers.add(betContextCashoutSettingsChange)


        // Joins run in a different order from the adds; each subscriber is joined once.
        WebSocketManager.shared(HubType.cacheSBCore)
            .joinAtChannel(marketOfferSettlementSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore).joinAtChannel(marketOfferChangeSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore)
            .joinAtChannel(marketCashoutSettingsChangeSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore).joinAtChannel(betContextChangeSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore)
            .joinAtChannel(betContextCashoutSettingsChange)
        WebSocketManager.shared(HubType.cacheSBCore).joinAtChannel(cashoutSettingsChangeSubscriber)
    }

    ///Check Update
    private fun signalRUpdateAction( ): (socketUpdate: SocketSubscriber) -> Unit = { socketUpdate ->
        if (signalRSubscribers.contains(socketUpdate)) {
            // Every pair whose predicate matches runs; the predicates test distinct method names,
            // so at most one action fires per event.
            mutableListOf(
                Pair({ update: SocketSubscriber -> update.method == typeTicketCashout }, updateTicketCashOut()),
                Pair({ update: SocketSubscriber -> update.method == typeMarketOfferChange || update.method == typeMarketOfferSettlement }, updateMarketOfferChange()),
                Pair({ update: SocketSubscriber -> update.method == typeMarketCashoutSettingsChange }, updateMarketChange()),
                Pair({ update: SocketSubscriber -> update.method == typeTicketsChange }, updateTicketChange()),
                Pair({ update: SocketSubscriber -> update.method == typeBetContextChange || update.method == typeBetContextCashoutSettingsChange }, updateBetContextChange()),
                Pair({ update: SocketSubscriber -> update.method == typeCashoutSettingsChange }, cashoutSettingsChange()),

            ).forEach { (isApplicable, action) ->
                if (isApplicable(socketUpdate)) {
                    action(socketUpdate)
                }
            }
        }
    }

    ///Call Update
    private fun updateTicketCashOut() : (SocketSubscriber) -> Unit = { socketSubscriber ->
        WebSocketManager.shared(HubType.cacheSBCore).requestMethod(SignalROpenTicketsUpdateForChangesRequest(listOfNotNull(socketSubscriber.key.toLongOrNull()), socketSubscriber.value)) { result ->
            // The reply carries the updated tickets; a failed or non-success reply leaves none.
            (result?.getOrNull()?.let {
                // A decode error is caught and counts as no tickets.
                runCatching { DeserializeJson.json.decodeFromString(OpenBetsUpdateForChangesSignalrResponse.serializer(), it.toString()) }.getOrNull()
            } as? OpenBetsUpdateForChangesSignalrSuccessResponse)?.body?.forEach(removeBetItemObservation())
            // Runs whether or not the partial request succeeded, after the channels of any
            // returned tickets have been left. A non-numeric key sends no id.
            doRefreshRequest(0, socketSubscriber.value)
        }
    }

    /**
     * Any change to the profile's ticket list triggers an immediate full refetch tagged with the
     * event value.
     */
    private fun updateTicketChange() : (SocketSubscriber) -> Unit = { socketSubscriber ->
        getTickets(0, socketSubscriber.value)
    }

    /**
     * Only tickets with a selection in the event's bet context are requested; merging is left to
     * MarketOfferChangeCallback.
     */
    private fun updateMarketOfferChange() : (SocketSubscriber) -> Unit = { socketSubscriber ->
        val filterCallBack: (SelectionModel) -> Boolean = { it.betContext?.betContextId == socketSubscriber.betContextId }
        signalRUpdateForChanges(previousOpenBetsResponse, socketSubscriber.value, filterCallBack, MarketOfferChangeCallback(this, socketSubscriber))
    }

    /**
     * Same context filter as offer changes, merged through MarketChangeCallback.
     */
    private fun updateMarketChange() : (SocketSubscriber) -> Unit = { socketSubscriber ->
        val filterCallBack: (SelectionModel) -> Boolean = { it.betContext?.betContextId == socketSubscriber.betContextId }
        signalRUpdateForChanges(previousOpenBetsResponse, socketSubscriber.value, filterCallBack, MarketChangeCallback(this, socketSubscriber))
    }

    /**
     * Covers both context change and context cash-out settings, merged through
     * BetContextChangeCallback.
     */
    private fun updateBetContextChange() : (SocketSubscriber) -> Unit = { socketSubscriber ->
        val filterCallBack: (SelectionModel) -> Boolean = { it.betContext?.betContextId == socketSubscriber.betContextId }
        signalRUpdateForChanges(previousOpenBetsResponse, socketSubscriber.value, filterCallBack, BetContextChangeCallback(this, socketSubscriber))
    }

    /**
     * A global setting touches every ticket, so all of them are requested; the empty callback
     * ignores the result on this side.
     */
    private fun cashoutSettingsChange() : (SocketSubscriber) -> Unit = { socketSubscriber ->
        updateForChangesAll(socketSubscriber.value) { }
    }

    //Leave all observations of a bet item
    private fun removeBetItemObservation(): (OpenBetsItemModel) -> Unit = { openBet ->
        openBet.selections?.forEach { openBetSelection ->
            val betContextIdNotNull = openBetSelection.betContext?.betContextId

            // Selections without a context id are skipped.
            betContextIdNotNull?.let { betContextId ->
                if (openBetSelection is BetBuilderOpenBetSelectionModel) {
                    // Builder instances need only a market id, and a null market instance id is
                    // passed on.
                    openBetSelection.betInstances?.forEach { betInstance ->
                        betInstance.marketId?.let { betInstanceMarketIdNotNull ->
                            leaveSubscribers(
                                betContextId,
                                betInstanceMarketIdNotNull,
                                betInstance.marketInstanceId
                            )
                        }
                    }
                }
                else if (openBetSelection is SingleOpenBetSelectionModel) {
                    // A single selection leaves only when its instance, market id and market
                    // instance id are all non-null.
                    openBetSelection.betInstance?.let { openBetSelectionNotNull ->
                        openBetSelectionNotNull.marketId?.let { marketIdNotNull ->
                            openBetSelection.betInstance.marketInstanceId?.let {
                                leaveSubscribers(
                                    betContextId,
                                    marketIdNotNull,
                                    openBetSelection.betInstance.marketInstanceId
                                )
                            }
                        }
                    }
                }
            }
        }

        val ticketTypeSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = openBet.ticketId ?: "",
            method = typeTicketCashout,
            hubType = HubType.cacheSBCore,
            betContextId = openBet.ticketId?.toIntOrNull() ?: 0,
            delay = 1000
        )

        signalRSubscribers.remove(ticketTypeSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore).leaveSubscriber(ticketTypeSubscriber)
    }

    //Update for changes
    private fun signalRUpdateForChanges(openBets: OpenBetsResponse?, from: String, function: (SelectionModel) -> Boolean, responseCallBack: (Result<OpenBetsResponse?>) -> Unit) {
        // Example: tickets "101" and "abc" in context 7 and "102" in context 9, with an event for
        // context 7, give ids [101]. An empty list sends nothing and never calls responseCallBack.
        openBets?.items?.asSequence()?.filter { openBet -> openBet.selections?.any(function) ?: false }
            ?.mapNotNull { it.ticketId?.toLongOrNull() }?.toList()?.takeIf { it.isNotEmpty() }?.let {
                // A null result is turned into a failure before it reaches the merge callback.
                WebSocketManager.shared(HubType.cacheSBCore).requestMethod(
                    SignalROpenTicketsUpdateForChangesRequest(it, from)
                ) { result ->
                    // Merged into a copy of the previous response; with none, the merge is null.
                    SignalRUpdateForChangesCallback(responseCallBack, this)
                        .invoke(result ?: Result.failure(Exception("SignalR exception")))
                }
            }
    }

    ///Leave Subscribe
    private fun leaveSubscribers(betContextId: Int, marketId: Int, marketInstanceId: Int?) {
        // Rebuilds the six subscribers that joinInSignalRForItem made; removal matches by equals,
        // so every field here has to equal the one used when joining.
        val marketOfferSettlementSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = marketInstanceId.toString(),
            method = typeMarketOfferSettlement,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )
        val marketOfferChangeToSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = marketInstanceId.toString(),
            method = typeMarketOfferChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        val marketCashoutSettingsChangeSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = marketId.toString(),
            method = typeMarketCashoutSettingsChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )
        val betContextChangeToSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = betContextId.toString(),
            method = typeBetContextChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )
        val betContextCashoutChange = SocketSubscriber(
            channel = "Bet-Slip",
            key = betContextId.toString(),
            method = typeBetContextCashoutSettingsChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )
        val cashoutSettingsChangeSubscriber = SocketSubscriber(
            channel = "Bet-Slip",
            key = typeCashout,
            method = typeCashoutSettingsChange,
            hubType = HubType.cacheSBCore,
            betContextId = betContextId,
            delay = 1000
        )

        // List.remove drops only the first equal entry, so duplicate global-key entries stay until
        // the list is cleared.
        signalRSubscribers.remove(marketOfferSettlementSubscriber)
        signalRSubscribers.remove(marketOfferChangeToSubscriber)
        signalRSubscribers.remove(marketCashoutSettingsChangeSubscriber)
        signalRSubscribers.remove(betContextChangeToSubscriber)
        signalRSubscribers.remove(betContextCashoutChange)
        signalRSubscribers.remove(cashoutSettingsChangeSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore)
            .leaveSubscriber(marketOfferSettlementSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore)
            .leaveSubscriber(marketOfferChangeToSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore)
            .leaveSubscriber(marketCashoutSettingsChangeSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore)
            .leaveSubscriber(betContextChangeToSubscriber)
        WebSocketManager.shared(HubType.cacheSBCore)
            .leaveSubscriber(betContextCashoutChange)
        WebSocketManager.shared(HubType.cacheSBCore)
            .leaveSubscriber(cashoutSettingsChangeSubscriber)
    }

}
