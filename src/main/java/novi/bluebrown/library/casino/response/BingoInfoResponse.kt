/*
 * Bingo summary: jackpot, next game time as text, and players online.
 */
package novi.bluebrown.library.casino.response

import kotlinx.serialization.Serializable

@Serializable
data class BingoInfoResponse(val jackpot: Double? = null, val nextGameTime: String? = null, val playersOnline: Int? = null)
