/*
 * Sends one reused request, then passes any error to handleException, or else deserializes the
 * returned data into LCCPDetailsResponse and emits it on response; a result that fails to
 * deserialize emits nothing.
 */
package novi.bluebrown.library.account.controllers.userAccount.kyc

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.LCCPDetailsResponse
import novi.bluebrown.library.account.request.userAccount.kyc.KycModelRequest

class KYCController() : BaseController() {
    private val request = KycModelRequest()
    /**
     * PublishSubject does not replay past values, so observers must subscribe before fetchData
     * runs.
     */
    var response: PublishSubject<LCCPDetailsResponse> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        disposable.add(
            doRequest(request).subscribe { pair, error ->
                error?.let { handleException(it) } ?: pair!!.let { (data, response) ->
                    deserialize<LCCPDetailsResponse>(data, request,  response).getOrNull().let { item ->
                        item?.let { this@KYCController.response.onNext(it) }
                    }
                }
            }
        )
    }
}
