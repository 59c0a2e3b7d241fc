/*
 * Pairs a cache-hub join with a filter on the shared SignalR stream. startSignalRObservation
 * subscribes first and then joins, and stopSignalRObservation undoes both.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets.livedata

import com.google.gson.Gson
import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.signalr.HubType
import novi.bluebrown.library.signalr.WebSocketManager
import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel

/**
 * Follows the live state of one bet context over the cache hub and emits each update. No line of
 * the app names the channel; it is "Live-Data", keyed by the bet context id.
 */
class EventLiveDataController(private val betContextId: Int) : BaseController() {

    val response: PublishSubject<OpenBetsLiveDataModel> = PublishSubject.create()

    /**
     * Pushed updates equal this subscriber when page, key and method match, which the filter below
     * relies on.
     */
    private val subscriber = SocketSubscriber(
        channel = "Live-Data",
        key = betContextId.toString(),
        method = "LiveDataChange",
        hubType = HubType.cache,
        betContextId = betContextId
    )

    fun startSignalRObservation() {
        // Disposing first keeps repeated starts from stacking subscriptions.
        signalRDisposable?.dispose()
        signalRDisposable = WebSocketManager.streamSignalR
            .filter { it == subscriber }
            .subscribe({ update ->
                val data = update.allData ?: return@subscribe
                // The payload map is turned back into a JSON tree and parsed into the model; a
                // parse error goes to handleException and the subscription stays open.
                runCatching {
                    Gson().fromJson(Gson().toJsonTree(data), OpenBetsLiveDataModel::class.java)
                }.onSuccess { response.onNext(it.copy(betContextId = it.betContextId ?: betContextId)) }
                    .onFailure(::handleException)
            }, ::handleException)
        // Joined after subscribing, so an update pushed right after joining is not missed.
        WebSocketManager.shared(HubType.cache).joinAtChannel(subscriber)
    }

    override fun stopSignalRObservation() {
        super.stopSignalRObservation()
        // Leaving removes the join from the manager, so it is not rejoined after a reconnect.
        WebSocketManager.shared(HubType.cache).leaveSubscriber(subscriber)
    }
}
