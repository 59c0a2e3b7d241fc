package novi.bluebrown.library.sportsbook.controllers.userbets.livedata

import novi.bluebrown.library.ResultController
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.request.userBets.livedata.EventsLiveDataRequest

/**
 * Fetches the live state of every live bet context of the open bets at once.
 */
class EventsLiveDataController : ResultController<Array<OpenBetsLiveDataModel>>(
    { reply, request -> deserialize<Array<OpenBetsLiveDataModel>>(reply, request) }
) {

    fun initRequest(betContextIds: Set<Int>) {
        request = EventsLiveDataRequest(betContextIds)
    }
}
