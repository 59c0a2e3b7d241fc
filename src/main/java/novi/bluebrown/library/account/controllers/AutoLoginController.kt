package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.DeviceInfos
import novi.bluebrown.library.account.models.LocationInfos
import novi.bluebrown.library.account.models.UserLoginModel
import novi.bluebrown.library.account.request.session.LoginRequest

/**
 * Logs in again with the stored auto-login token.
 */
class AutoLoginController(
    refreshToken: String,
    deviceId: String,
    deviceInfos: DeviceInfos?,
    locationInfos: LocationInfos?
) : BaseController() {

    private val request = LoginRequest("api/account/auto-login", mapOf("token" to refreshToken), deviceId, deviceInfos, locationInfos)

    val response: PublishSubject<Result<UserLoginModel>> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        fetch<UserLoginModel>(request) { response.onNext(it) }
    }
}
