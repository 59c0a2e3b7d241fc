package novi.bluebrown.library.signalr

import java.util.concurrent.ConcurrentHashMap
import novi.bluebrown.library.ConnectionManagerStorage

/**
 * Per hub, the headers its connection is opened with (the session Cookie after login).
 */
class SignalRConnectionStorage {

    private val headers = ConcurrentHashMap<HubType, ConcurrentHashMap<String, String>>()

    fun add(hub: HubType, name: String, value: String) {
        headers.getOrPut(hub) { ConcurrentHashMap() }[name] = value
    }

    fun headers(hub: HubType): Map<String, String> = headers[hub].orEmpty()

    fun url(hub: HubType): String = ConnectionManagerStorage.shared.baseUrl.trimEnd('/') + "/" + hub.path

    companion object {
        val shared = SignalRConnectionStorage()
    }
}
