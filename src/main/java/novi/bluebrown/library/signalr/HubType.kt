package novi.bluebrown.library.signalr

/**
 * The three hubs, each at its path under the base URL.
 */
enum class HubType(val path: String) {
    account("signalr/account"),
    cache("signalr/cache"),
    cacheSBCore("signalr/cacheSBCore")
}
