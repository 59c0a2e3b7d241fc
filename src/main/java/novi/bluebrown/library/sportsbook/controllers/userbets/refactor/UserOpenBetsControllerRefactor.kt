/*
 * Controller for user open bets that can ask the shared open-tickets state handler to update all
 * tickets for changes. Each failed attempt schedules another one on the IO dispatcher after 2
 * seconds, with recursionCount raised by one. Once the count passes numberOfTriesLimit, the
 * failure goes to the callback instead.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets.refactor

import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.sportsbook.controllers.userbets.UserBetsBaseController
import novi.bluebrown.library.sportsbook.controllers.userbets.UserBetsUpdateConformer
import novi.bluebrown.library.sportsbook.controllers.userbets.UserOpenTicketsStateHandler
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse
import novi.bluebrown.library.sportsbook.request.userBets.refactor.UserOpenBetsRequestRefactor

class UserOpenBetsControllerRefactor :
    UserBetsBaseController(UserBetsUpdateConformer) {

    private lateinit var request: UserOpenBetsRequestRefactor

    /**
     * With 10, attempts counted 0 to 10 retry on failure and count 11 reports its failure, so
     * there are at most 12 attempts.
     */
    var numberOfTriesLimit = 10

    override fun getRequest(): NoviRequest = request

    fun initRequest(from: String) {
        request = UserOpenBetsRequestRefactor(
            from = from
        )
    }

    fun updateForChangesAll(from: String, responseCallBack : ((Result<OpenBetsResponse>) -> Unit)? = null, recursionCount: Int = 0) {

        // The shared handler is obtained with UserBetsUpdateConformer and this controller's
        // deserializer.
        UserOpenTicketsStateHandler.shared(UserBetsUpdateConformer, deserializer)
            .updateForChangesAll(
                from = from
            ) { result ->

                if (result.isSuccess) {
                    // A success is reported at once and is never retried.
                    responseCallBack?.invoke(result)
                    return@updateForChangesAll
                }

                if (recursionCount > numberOfTriesLimit) {
                    responseCallBack?.invoke(result)
                    return@updateForChangesAll
                }

                // retry after a short delay until the tries limit is exceeded
                CoroutineScope(Dispatchers.IO).async {
                    // The wait is 2000 ms between attempts.
                    delay(2000)
                    // The same callback is passed on, so the final result reaches the first
                    // caller.
                    updateForChangesAll(from, responseCallBack, recursionCount = recursionCount + 1)
                }

            }
    }

}
