/*
 * Fetches the sportsbook configuration. fetchData needs no setup, since it builds a fresh request
 * on each call.
 */
package novi.bluebrown.library.sportsbook.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.sportsbook.SportBookConfiguration
import novi.bluebrown.library.sportsbook.SportBookStorage
import novi.bluebrown.library.sportsbook.request.config.SportBookConfigRequest

/**
 * The sportsbook configuration, kept as SportBookStorage's configuration.
 */
class SportBookConfigController : BaseController() {

    val response: PublishSubject<Result<SportBookConfiguration>> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        fetch<SportBookConfiguration>(SportBookConfigRequest()) { result ->
            result.getOrNull()?.let { SportBookStorage.configuration = it }
            response.onNext(result)
        }
    }
}
