/*
 * Builds a login POST whose JSON body merges the credentials map with the device ID, device data
 * and location data.
 */
package novi.bluebrown.library.account.request.session

import com.google.gson.JsonObject
import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.models.DeviceInfos
import novi.bluebrown.library.account.models.LocationInfos

/**
 * A login with credentials (path api/account/login) or with the stored auto-login token
 * (path api/account/auto-login), from this device.
 */
class LoginRequest(
    override val path: String,
    credentials: Map<String, String>,
    deviceId: String,
    deviceInfos: DeviceInfos?,
    locationInfos: LocationInfos?
) : NoviRequest() {
    override val method: Method = Method.POST
    override val body: String = JsonObject().apply {
        // Credentials go in first as top-level string properties. A credential key named deviceId
        // is replaced by the next line, because addProperty overwrites an existing key.
        credentials.forEach { (name, value) -> addProperty(name, value) }
        addProperty("deviceId", deviceId)
        // A null deviceInfos or locationInfos leaves its nested object out, giving a body such as
        // {"deviceId":…,"deviceInfo":{"OS":…,"vendor":…}}.
        deviceInfos?.let { add("deviceInfo", JsonObject().apply { addProperty("OS", it.OS); addProperty("vendor", it.vendor) }) }
        locationInfos?.let { add("locationInfo", JsonObject().apply { addProperty("latitude", it.latitude); addProperty("longitude", it.longitude) }) }
    }.toString()
}
