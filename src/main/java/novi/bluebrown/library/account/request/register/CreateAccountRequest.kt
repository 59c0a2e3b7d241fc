/*
 * Builds the POST that creates an account. The JSON body carries the black box id, the device id,
 * device info and an optional location. The query string carries aff, btag and camp values taken
 * from stored conversion data, when there is any.
 */
package novi.bluebrown.library.account.request.register

import com.google.gson.JsonObject

import novi.bluebrown.library.NoviRequest
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.account.models.DeviceInfos
import novi.bluebrown.library.account.models.LocationInfos

internal class CreateAccountRequest(
    private val blackBoxId: String?,
    private val deviceId: String,
    private val deviceInfos: DeviceInfos,
    private val locationInfos: LocationInfos?
) : NoviRequest() {

    override var path = "useraccount/Registration-CreateAccount"

    /**
     * Read once when the request is built, so later changes to the stored conversion data do not
     * affect this instance.
     */
    private val cvData =
        NoviAccountStorage.shared.appsFlyerConversionData
    /**
     * Must stay below cvData, because property initializers run in declaration order; moved above
     * it, this would always see cvData unset and take the null branch.
     */
    override var queryParameter: Map<String, String>? = if (cvData != null) {
        mutableMapOf(
            "aff" to cvData.affC,
            "btag" to cvData.bTag,
            "camp" to cvData.campaignId
        )
    } else {
        null
    }

    override var method: Method
        get() = Method.POST
        set(value) {}
    override var body: String
        get() {
            // Rebuilt on every read of body. The blackBox key is always sent, and a null
            // blackBoxId is sent as an empty value rather than left out.
            val root = JsonObject()
            root.addProperty("blackBox", blackBoxId ?: "")
            root.addProperty("deviceId", deviceId)
            val deviceInfo = JsonObject()
            deviceInfo.addProperty("OS", deviceInfos.OS)
            deviceInfo.addProperty("vendor", deviceInfos.vendor)
            root.add("deviceInfo", deviceInfo)

            // Without location, the locationInfo key is omitted entirely rather than sent as null.
            if (locationInfos != null) {
                val locationInfo = JsonObject()
                locationInfo.addProperty("latitude", locationInfos.latitude)
                locationInfo.addProperty("longitude", locationInfos.longitude)
                root.add("locationInfo", locationInfo)
            }
            return root.toString()
        }
        set(value) {}
}
