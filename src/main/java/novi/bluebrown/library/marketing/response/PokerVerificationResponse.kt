/*
 * The poker verification reply; success defaults to false, and the controller emits that default
 * when a request fails.
 */
package novi.bluebrown.library.marketing.response

data class PokerVerificationResponse(val success: Boolean = false)
