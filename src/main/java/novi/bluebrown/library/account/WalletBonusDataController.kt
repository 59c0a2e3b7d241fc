/*
 * Fetches the wallet bonus data with one request built at construction, so repeated fetchData
 * calls resend the same request.
 */
package novi.bluebrown.library.account

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.WalletBonusData
import novi.bluebrown.library.account.request.WalletBonusDataRequest

/**
 * The wallet bonus rollover; only successful replies are published.
 */
class WalletBonusDataController : BaseController() {

    private val request = WalletBonusDataRequest()

    val response: PublishSubject<WalletBonusData> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        // getOrNull turns a failure into null, so a failed fetch emits nothing.
        fetch<WalletBonusData>(request) { result -> result.getOrNull()?.let { response.onNext(it) } }
    }
}
