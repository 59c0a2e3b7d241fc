/*
 * Serves as the base for decoded SignalR replies; both fields are null unless a subclass overrides
 * them.
 */
package novi.bluebrown.library.signalr.io

abstract class SignalRResponse {
    open val type: String? = null

    open val statusCode : Int? = null
}
