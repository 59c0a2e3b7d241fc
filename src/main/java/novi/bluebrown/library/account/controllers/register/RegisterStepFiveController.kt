/*
 * Fetches the form for the last registration step by posting the affiliate details, and publishes
 * each decoded PostRegisterData. initRequest must run before fetchData, because request is
 * lateinit.
 */
package novi.bluebrown.library.account.controllers.register

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.registration.PostRegisterData
import novi.bluebrown.library.account.request.session.AccountPostRequest

/**
 * The last registration step's form for this affiliate; only successful replies are published.
 */
class RegisterStepFiveController : BaseController() {

    private lateinit var request: AccountPostRequest

    val response: PublishSubject<PostRegisterData> = PublishSubject.create()

    fun initRequest(affiliateId: String?, affiliateType: String?) {
        // Both keys are always in the map, with null values when they are not given; the key is
        // spelled affiliateID here.
        request = AccountPostRequest("useraccount/Registration-Get-PostRegister-Model",
            mapOf("affiliateID" to affiliateId, "affiliateType" to affiliateType))
    }

    override fun fetchData() {
        super.fetchData()
        // A failure becomes null through getOrNull, so nothing is emitted for it.
        fetch<PostRegisterData>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
