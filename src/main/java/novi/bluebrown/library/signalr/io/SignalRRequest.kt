/*
 * Serves as the base of every outgoing SignalR request. A subclass supplies the transport method
 * and the JSON body, and it usually embeds `defaultsHeaderParams` in that body. Those parameters
 * come from the stored connection headers, with fixed fallbacks, and from the current user session
 * and odds setting.
 */
package novi.bluebrown.library.signalr.io

import com.google.gson.JsonObject
import novi.bluebrown.library.ConnectionStorage
import novi.bluebrown.library.RequestHeaders
import novi.bluebrown.library.account.NoviAccountStorage
import novi.bluebrown.library.signalr.requests.SignalRRequestMethods

abstract class SignalRRequest {

    abstract val method: SignalRRequestMethods

    abstract val body: JsonObject

    /**
     * The getter builds a new object on every read, so each request carries whatever headers and
     * session are current when its body is built.
     */
    open val defaultsHeaderParams: JsonObject
        get() {
            val json = JsonObject()
            // The `as String` cast throws ClassCastException if a stored header value is not a
            // String. A missing header falls back to "GR".
            json.addProperty("countrySysname", ConnectionStorage.headers.getOrDefault(RequestHeaders.CountrySysname.value, "GR") as String)
            json.addProperty("currencySysname", ConnectionStorage.headers.getOrDefault(RequestHeaders.CurrencySysname.value, "EUR") as String)
            // When there is no user session, the language is sent as an empty string rather than
            // left out.
            json.addProperty("acceptLanguageSysname", NoviAccountStorage.shared.userSession?.language ?: "")
            // When no odds setting exists, this falls back to "1". Whatever the source, the value
            // is sent as text.
            json.addProperty("oddsRepresentation", (NoviAccountStorage.shared.currentOdd?.oddTypeEnum?.serverValue ?: "1").toString())
            json.addProperty("Channel", ConnectionStorage.headers.getOrDefault(RequestHeaders.Channel.value, "AndroidMobile") as String)
            json.addProperty("ApplicationName", ConnectionStorage.headers.getOrDefault(RequestHeaders.ApplicationName.value, "Novi") as String)
            json.addProperty("StateSysname", ConnectionStorage.headers.getOrDefault(RequestHeaders.StateSysname.value, "") as String)
            json.addProperty("DomainKey", ConnectionStorage.headers.getOrDefault(RequestHeaders.DomainKey.value, "_GR") as String)
            json.addProperty("CmsKey", ConnectionStorage.headers.getOrDefault(RequestHeaders.CmsKey.value, "_GR") as String)
            // The same session language is sent again under a second key.
            json.addProperty("LanguageSysname",NoviAccountStorage.shared.userSession?.language ?: "")
            return json

        }

}
