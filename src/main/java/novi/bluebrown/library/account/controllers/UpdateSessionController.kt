package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.ServerUserModel
import novi.bluebrown.library.account.models.UserDataChangedRequest
import novi.bluebrown.library.account.request.UpdateSessionRequest

/**
 * Sends changed customer data and publishes the updated session.
 */
class UpdateSessionController : BaseController() {

    private lateinit var request: UpdateSessionRequest

    val response: PublishSubject<Result<ServerUserModel>> = PublishSubject.create()

    fun initRequest(data: UserDataChangedRequest) {
        request = UpdateSessionRequest(data)
    }

    override fun fetchData() {
        super.fetchData()
        fetch<ServerUserModel>(request) { response.onNext(it) }
    }
}
