package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.Errors
import novi.bluebrown.library.account.models.GenericApiResponse
import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * Creates the account from the registration form's properties. response carries the reply, or
 * the error in second when the request failed or the server refused it (a [RegisterException]
 * with the server's field errors).
 */
class RegisterController : BaseController() {

    private lateinit var request: AccountPostRequest

    val response: PublishSubject<Pair<GenericApiResponse?, Throwable?>> = PublishSubject.create()

    fun initRequest(properties: Map<String, Any>) {
        request = AccountPostRequest("useraccount/Registration-Register", properties)
    }

    override fun fetchData() {
        super.fetchData()
        fetch<GenericApiResponse>(request) { result ->
            val reply = result.getOrNull()
            val error = result.exceptionOrNull()
                ?: if (reply?.success == false) RegisterException(reply.errors, reply.message ?: "Registration failed") else null
            response.onNext(Pair(reply, error))
        }
    }
}

/** A registration the server refused: its message and the errors of the fields it names. */
class RegisterException(val errors: Errors?, message: String) : Exception(message)
