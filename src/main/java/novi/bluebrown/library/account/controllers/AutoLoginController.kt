/*
 * Builds a LoginRequest to the auto-login endpoint that sends the refresh token under the key
 * token, along with the device and location details; replies are decoded into UserLoginModel.
 */
package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.ResultController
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
) : ResultController<UserLoginModel>({ reply, request -> deserialize(reply, request) }) {

    // Fixed at construction, so each token needs its own controller instance.
    init {
        request = LoginRequest("api/account/auto-login", mapOf("token" to refreshToken), deviceId, deviceInfos, locationInfos)
    }
}
