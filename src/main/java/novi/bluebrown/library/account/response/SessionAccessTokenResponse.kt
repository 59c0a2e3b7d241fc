/*
 * An access token and its expiresIn value, both nullable.
 */
package novi.bluebrown.library.account.response

data class SessionAccessTokenResponse(val accessToken: String? = null, val expiresIn: Long? = null)
