package novi.bluebrown.library.sportsbook.controllers.userbets.livedata

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.request.userBets.livedata.EventsLiveDataRequest

/**
 * Fetches the live state of every live bet context of the open bets at once.
 */
class EventsLiveDataController : BaseController() {

    private lateinit var request: EventsLiveDataRequest

    val response: PublishSubject<Result<Array<OpenBetsLiveDataModel>>> = PublishSubject.create()

    fun initRequest(betContextIds: Set<Int>) {
        request = EventsLiveDataRequest(betContextIds)
    }

    override fun fetchData() {
        super.fetchData()
        disposable.add(doRequest(request).subscribe { result, t ->
            t?.let {
                handleException(t)
                response.onNext(Result.failure(t))
                return@subscribe
            }
            response.onNext(deserializer.deserialize<Array<OpenBetsLiveDataModel>>(result!!, request))
        })
    }
}
