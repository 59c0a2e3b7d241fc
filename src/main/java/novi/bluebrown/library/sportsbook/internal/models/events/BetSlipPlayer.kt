package novi.bluebrown.library.sportsbook.internal.models.events

import kotlinx.serialization.Serializable

/**
 * Bet-slip player, picked by BetSlipSerializerPlayer from "$type".
 */
sealed class BetSlipPlayer

@Serializable
class BetSlipPlayerAnonymous : BetSlipPlayer()

@Serializable
class BetSlipPlayerAuthenticated : BetSlipPlayer()
