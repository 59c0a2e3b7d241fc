package novi.bluebrown.library.signalr.requests

/**
 * Hub methods the client invokes; each name is the method's name on the hub.
 */
enum class SignalRRequestMethods {
    ExecuteSafe,
    JoinChannel,
    LeaveChannel,
    QueryTimestamps
}
