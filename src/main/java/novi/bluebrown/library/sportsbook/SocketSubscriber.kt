package novi.bluebrown.library.sportsbook

import com.google.gson.internal.LinkedTreeMap
import novi.bluebrown.library.signalr.HubType

/**
 * A channel (page) joined on a hub for one key and one method. Updates pushed on it come back
 * on WebSocketManager.streamSignalR as a copy with value (the method pushed) and allData (its
 * payload) filled. Two subscribers are equal when page, key and method are.
 */
class SocketSubscriber(
    channel: String,
    val key: String,
    val method: String,
    val hubType: HubType,
    val betContextId: Int = 0,
    val delay: Long = 0
) {
    val page: String? = channel

    var value: String = method

    var allData: LinkedTreeMap<String, Any>? = null

    val id: String get() = "$page|$key|$method"

    override fun equals(other: Any?): Boolean =
        other is SocketSubscriber && other.page == page && other.key == key && other.method == method

    override fun hashCode(): Int = id.hashCode()
}
