/*
 * Fetches the account configuration, stores a successful one, and then publishes every result,
 * success or failure. initRequest must run before fetchData, because request is lateinit.
 */
package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.request.session.AccountRequest
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.AccountConfiguration

/**
 * The account configuration, kept as NoviAccountStorage's configuration.
 */
class AccountConfigController : BaseController() {

    private lateinit var request: AccountRequest

    val response: PublishSubject<Result<AccountConfiguration>> = PublishSubject.create()

    fun initRequest(lang: String?) {
        // A null lang sends no query parameters at all rather than an empty lang value.
        request = AccountRequest("api/account/config", queryParameter = lang?.let { mapOf("lang" to it) })
    }

    override fun fetchData() {
        super.fetchData()
        fetch<AccountConfiguration>(request) { result ->
            result.getOrNull()?.let { NoviAccountStorage.shared.configuration = it }
            // Published after storing, so a subscriber that reads the storage on success already
            // sees the new value; a failure keeps the old configuration.
            response.onNext(result)
        }
    }
}
