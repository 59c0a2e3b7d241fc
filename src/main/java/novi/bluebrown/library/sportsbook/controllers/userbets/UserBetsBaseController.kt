/*
 * Runs the request a subclass supplies and sends each reply to a subject chosen by the request's
 * runtime type. Refresh and cashout acknowledgements emit true. Cashout submit, delay-query and
 * error-acknowledge replies are read as one bet item. Any other reply is read as an array of open
 * bets. Open-bet lists and updated cashout items go through handle, which joins live updates,
 * passes the data to the shared UserOpenTicketsStateHandler and completes the pending
 * singleResponse. Live pushes later arrive on response, tagged with their update type.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import kotlin.Pair
import kotlin.Result
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.request.userBets.AcknowledgeCashoutBetRequest
import novi.bluebrown.library.sportsbook.request.userBets.QueryCahsoutDelayRequest
import novi.bluebrown.library.sportsbook.request.userBets.SubmitCashoutRequest
import novi.bluebrown.library.sportsbook.request.userBets.refactor.AcknowledgeErrorCashOutBetRequest
import novi.bluebrown.library.sportsbook.request.userBets.refactor.RefreshUserBetsRequestRefactor
import novi.bluebrown.library.sportsbook.utils.DeserializeConformer

/**
 * Every state-handler lookup passes this conformer, and shared lookups also pass this controller's
 * deserializer.
 */
@Suppress("PropertyName")
abstract class UserBetsBaseController(private val conformer: BetsUpdateConformer) : BaseController(deserializer = DeserializeConformer(DeserializeConformer.Type.DeserializeJson)) {

    /**
     * This is a var so resetObserver can swap it. Subscribers of the old subject get nothing more,
     * so they must read response again.
     */
    private var _response: PublishSubject<Result<Pair<OpenBetsResponse, String>>> = PublishSubject.create()
    val response: PublishSubject<Result<Pair<OpenBetsResponse, String>>>
        get() = _response

    /**
     * Holds only the subject from the latest singleResponse read. An older pending subject is
     * never completed. Results that arrive while this is null reach no single subscriber.
     */
    private var singleResponseInt: SingleSubject<Result<Pair<OpenBetsResponse, String>>>? = null

    // Each access creates a fresh subject that receives the next result
    val singleResponse: SingleSubject<Result<Pair<OpenBetsResponse, String>>>
        get() {
            val subject = SingleSubject.create<Result<Pair<OpenBetsResponse, String>>>()
            singleResponseInt = subject
            return subject
        }

    /**
     * Its type decides which branch of fetchData handles the reply.
     */
    abstract fun getRequest(): NoviRequest

    /**
     * Fed by the submit, delay-query and error-acknowledge branches, with success or
     * deserialization failure.
     */
    val cashOutResponse: PublishSubject<Result<OpenBetsItemModel>> = PublishSubject.create()
    val refreshResponse: PublishSubject<Result<Boolean>> = PublishSubject.create()
    val acknowledgeResponse: PublishSubject<Result<Boolean>> = PublishSubject.create()

    override fun fetchData() {
        // Reads getRequest() once, so the type checks and both callbacks see the same instance
        // even if it builds a new request each time.
        val request = getRequest()
        val disposable: Disposable =
            doRequest(request)
                .subscribe({ (body, response) ->
                     if (request is RefreshUserBetsRequestRefactor) {
                         // The refresh body is not read; any successful reply emits true.
                         refreshResponse.onNext(Result.success(true))
                         return@subscribe
                     }

                     if (request is SubmitCashoutRequest) {
                         val result: Result<OpenBetsItemModel> = deserialize<OpenBetsItemModel>(body, request, response)
                         // A body that fails to deserialize emits the failure and leaves the cached
                         // state untouched.
                         val safeData = result.getOrElse {
                             cashOutResponse.onNext(Result.failure(it))
                             return@subscribe
                         }
                         cashOutResponse.onNext(Result.success(safeData))

                         // The item is merged into the cached list, and the whole cached list is
                         // handled again. With no cached list, only the cashOutResponse emission
                         // happens.
                         UserOpenTicketsStateHandler.shared(conformer, deserializer).previousOpenBetsResponse?.updateItem(safeData)
                         UserOpenTicketsStateHandler.shared(conformer, deserializer).previousOpenBetsResponse?.let {
                             handle(it, "submit_cashout")
                         }

                         return@subscribe
                     }

                     if (request is QueryCahsoutDelayRequest) {
                         val result: Result<OpenBetsItemModel> = deserialize<OpenBetsItemModel>(body, request, response)
                         val safeData = result.getOrElse {
                             cashOutResponse.onNext(Result.failure(it))
                             return@subscribe
                         }
                         cashOutResponse.onNext(Result.success(safeData))

                         UserOpenTicketsStateHandler.shared(conformer, deserializer).previousOpenBetsResponse?.updateItem(safeData)
                         UserOpenTicketsStateHandler.shared(conformer, deserializer).previousOpenBetsResponse?.let {
                             // Same path as submit, but handled under the "query_dealyed" tag.
                             handle(it, "query_dealyed")
                         }

                         return@subscribe
                     }

                     if (request is AcknowledgeCashoutBetRequest) {
                         acknowledgeResponse.onNext(Result.success(true))
                         return@subscribe
                     }

                     // Unlike submit and delay-query, this branch emits the item without touching
                     // the cached list or calling handle.
                     if (request is AcknowledgeErrorCashOutBetRequest) {
                         val result: Result<OpenBetsItemModel> = deserialize<OpenBetsItemModel>(body, request, response)
                         val safeData = result.getOrElse {
                             cashOutResponse.onNext(Result.failure(it))
                             return@subscribe
                         }
                         cashOutResponse.onNext(Result.success(safeData))
                         return@subscribe
                     }

                     // Example: a body holding three items becomes OpenBetsResponse(3, list of the
                     // three) under the "fetch_data" tag.
                     val result: Result<Array<OpenBetsItemModel>> =
                         deserialize<Array<OpenBetsItemModel>>(body, request, response)
                     val data = result.getOrElse {
                         // A parse failure goes to both the stream and the pending single subject,
                         // so neither side waits.
                         _response.onNext(Result.failure(it))
                         singleResponseInt?.onSuccess(Result.failure(it))
                         return@subscribe
                     }

                     handle(OpenBetsResponse(data.size, data.toMutableList()), "fetch_data")
                }, { throwable ->
                    if (request is QueryCahsoutDelayRequest) {
                        // Before the error is emitted, a failed delay query asks the handler to
                        // update everything under "query_cashout_delayed_error" with an empty
                        // callback.
                        UserOpenTicketsStateHandler.shared(conformer, deserializer).updateForChangesAll("query_cashout_delayed_error") {}
                    }

                    _response.onNext(Result.failure(throwable))
                    singleResponseInt?.onSuccess(Result.failure(throwable))
                })

        this.disposable.add(disposable)
    }

    override fun stopSignalRObservation() {
        super.stopSignalRObservation()

        // Uses trySafeGet with only the conformer; when it returns null, the stop is skipped.
        UserOpenTicketsStateHandler.trySafeGet(this.conformer)?.stopObservation()

        // Leaves the "User-Open-Bets" subscribers on the cacheSBCore hub.
        WebSocketManager.shared(HubType.cacheSBCore).leaveSubscribers("User-Open-Bets")
    }

    /** A destroyed controller's callback leaves the state handler. */
    override fun destroy() {
        super.destroy()
        // Removes the callback under the same toString() key that joinSignalR registers with.
        UserOpenTicketsStateHandler.trySafeGet(conformer)?.callBacks?.remove(toString())
    }

    // Keyed by this controller, so each page's controller keeps its own callback.
    fun joinSignalR(data: OpenBetsResponse) {
        UserOpenTicketsStateHandler.shared(conformer, deserializer).signalRSubscribe(data, toString(), { updated: OpenBetsResponse, type: String ->
            _response.onNext(Result.success(Pair(updated, type)))
        })
    }

    /**
     * Order matters: it subscribes first, then hands the data to the handler, then completes the
     * single subject. Overrides should keep all three steps.
     */
    protected open fun handle(data: OpenBetsResponse, type: String) {
        joinSignalR(data)
        UserOpenTicketsStateHandler.shared(conformer, deserializer).handleBetsResponse(Result.success(data), type)
        // A SingleSubject accepts only its first success, so later results need a fresh
        // singleResponse read.
        singleResponseInt?.onSuccess(Result.success(Pair(data, type)))
    }

    fun resetObserver() {
        // Emissions from joinSignalR callbacks use the property, so they reach the new subject.
        _response = PublishSubject.create()
    }

    fun appendCashedOutId(betItemID: String, openBetItem: OpenBetsItemModel) {
        // Delegates to the shared handler for this conformer; this controller keeps no copy.
        UserOpenTicketsStateHandler.shared(conformer, deserializer).appendCashedOutId(betItemID, openBetItem)
    }

    fun resetCashedOutIds() {
        // Clears the shared handler's list, which also affects other controllers that share this
        // conformer's handler.
        UserOpenTicketsStateHandler.shared(conformer, deserializer).resetCashedOutIds()
    }
}
