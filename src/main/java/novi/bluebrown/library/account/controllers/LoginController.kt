package novi.bluebrown.library.account.controllers

import io.reactivex.subjects.PublishSubject
import novi.bluebrown.library.BaseController
import novi.bluebrown.library.account.models.DeviceInfos
import novi.bluebrown.library.account.models.LocationInfos
import novi.bluebrown.library.account.models.UserLoginModel
import novi.bluebrown.library.account.request.session.LoginRequest

/**
 * Logs in with user name and password. Every attempt ends in one UserLoginModel on response; a
 * failed request gives success = false with its message.
 */
class LoginController(
    userName: String,
    password: String,
    deviceId: String,
    deviceInfos: DeviceInfos?,
    locationInfos: LocationInfos?
) : BaseController() {

    private val request = LoginRequest(
        "api/account/login", mapOf("username" to userName, "password" to password), deviceId, deviceInfos, locationInfos
    )

    val response: PublishSubject<UserLoginModel> = PublishSubject.create()

    override fun fetchData() {
        super.fetchData()
        fetch<UserLoginModel>(request) { result ->
            response.onNext(result.getOrElse { UserLoginModel(success = false, message = it.message) })
        }
    }
}
