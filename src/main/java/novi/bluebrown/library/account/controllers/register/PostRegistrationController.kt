package novi.bluebrown.library.account.controllers.register

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.GenericApiResponse
import novi.bluebrown.library.account.models.registration.RegisterStepFiveRequestData
import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * Sends the last registration step. response carries the reply (refused fields in errors), or
 * the error in second when the request failed.
 */
class PostRegistrationController : BaseController() {

    private lateinit var request: AccountPostRequest

    val response: PublishSubject<Pair<GenericApiResponse?, Throwable?>> = PublishSubject.create()

    fun initRequest(data: RegisterStepFiveRequestData?) {
        request = AccountPostRequest("useraccount/Registration-PostRegister", data)
    }

    override fun fetchData() {
        super.fetchData()
        fetch<GenericApiResponse>(request) { result -> response.onNext(Pair(result.getOrNull(), result.exceptionOrNull())) }
    }
}
