/*
 * Wraps a single URL string returned by the server.
 */
package novi.bluebrown.library.account.models

data class ServerUrl(val url: String)
