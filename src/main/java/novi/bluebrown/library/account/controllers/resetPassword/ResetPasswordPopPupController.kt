/*
 * Sends a password-reset request and publishes the outcome to subscribers. initRequest must run
 * before fetchData, because fetchData reads the lateinit request. Each outcome is emitted on
 * response as a Result holding a pair of model or error. The subscription is added to the
 * inherited disposable set.
 */
package novi.bluebrown.library.account.controllers.resetPassword

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.UserResetPasswordModel
import novi.bluebrown.library.account.request.ResetPasswordRequest

class ResetPasswordPopPupController : BaseController() {
    private lateinit var request: ResetPasswordRequest
    /**
     * A PublishSubject only emits to current subscribers, so callers should subscribe before
     * fetchData runs.
     */
    var response: PublishSubject<Result<Pair<UserResetPasswordModel?, Throwable?>>> =
            PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        val singleDisposable = doRequest(request).subscribe { pair, throwable ->
            if (throwable != null) {
                // Request failures are delivered as a successful result carrying the error
                this.response.onNext(Result.success(Pair(null, throwable)))
            } else {
                // pair is unwrapped only on the branch where throwable is null. A deserialize
                // failure stays a failed Result, while success maps to Pair(model, null).
                val data = deserializer.deserialize<UserResetPasswordModel>(pair!!, request).map { Pair<UserResetPasswordModel?, Throwable?>(it, null) }
                this.response.onNext(data)
            }
        }
        disposable.add(singleDisposable)
    }

    fun initRequest(oldPassword: String, newPassword: String, repeatPassword: String) {
        request = ResetPasswordRequest(oldPassword, newPassword, repeatPassword)
    }
}
