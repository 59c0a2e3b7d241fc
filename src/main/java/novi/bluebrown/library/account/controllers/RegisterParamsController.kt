/*
 * Fetches the registration form for an affiliate and publishes each decoded ServerRegisterModel.
 * initRequest must run before fetchData, because request is lateinit.
 */
package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.ServerRegisterModel
import novi.bluebrown.library.account.request.RegisterParamsRequest

/**
 * The registration form for this affiliate; only successful replies are published.
 */
class RegisterParamsController : BaseController() {

    private lateinit var request: RegisterParamsRequest

    val response: PublishSubject<ServerRegisterModel> = PublishSubject.create()

    fun initRequest(affiliateId: String?, affiliateType: String?) {
        // Both affiliate values may be null; they are passed through unchanged.
        request = RegisterParamsRequest(affiliateId, affiliateType)
    }

    override fun fetchData() {
        super.fetchData()
        // A failed fetch emits nothing, so a subscriber waiting for the form gets no error signal.
        fetch<ServerRegisterModel>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
