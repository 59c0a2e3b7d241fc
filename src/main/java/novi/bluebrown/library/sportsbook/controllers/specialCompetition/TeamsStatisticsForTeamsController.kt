/*
 * Fetches team statistics for one bet context: initRequest builds the request, then fetchData
 * sends it and emits the deserialized array on response, while errors go to handleException and
 * are not emitted.
 */
package novi.bluebrown.library.sportsbook.controllers.specialCompetition

import io.reactivex.subjects.PublishSubject

import novi.bluebrown.library.BaseController
import novi.bluebrown.library.sportsbook.request.specialCompetition.TeamStatisticsForTeamsRequest
import novi.bluebrown.library.sportsbook.response.specialCompetition.OptaSimpleTeamStatisticsModel

class TeamsStatisticsForTeamsController(): BaseController() {

    /**
     * Call initRequest before fetchData; reading request unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var request: TeamStatisticsForTeamsRequest

    /**
     * PublishSubject replays nothing: subscribe before fetchData or the result is missed.
     */
    var response: PublishSubject<Result<Array<OptaSimpleTeamStatisticsModel>>> =
        PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        // The callback receives either a result or a throwable, so on error it returns early and
        // response gets nothing.
        val singleDisposable = doRequest(request).subscribe { result, t ->
            t?.let {
                handleException(t)
                return@subscribe
            }
            this.response.onNext(
                deserializer.deserialize<Array<OptaSimpleTeamStatisticsModel>>(result!!, request)
            )
        }
        disposable.add(singleDisposable)
    }

    fun initRequest(betContextId: Int){
        // Each call replaces the previous request, so the next fetchData uses the latest
        // betContextId.
        request = TeamStatisticsForTeamsRequest(betContextId)
    }
}
