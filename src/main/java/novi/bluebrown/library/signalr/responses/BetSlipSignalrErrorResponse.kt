/*
 * Describes a betslip error reply decoded with kotlinx.serialization. The JSON "$type" key fills
 * `type`, and a dedicated serializer decodes `body` into a betslip error message.
 */
package novi.bluebrown.library.signalr.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import novi.bluebrown.library.signalr.io.SignalRResponse
import novi.bluebrown.library.sportsbook.internal.models.events.BetSlipErrorMessage
import novi.bluebrown.library.sportsbook.utils.BetSlipHttpErrorSerializer

@Serializable
data class BetSlipSignalrErrorResponse(
    @SerialName("\$type") override val type: String?,
    override val statusCode: Int?,
    @Serializable(with = BetSlipHttpErrorSerializer::class)
    val body: BetSlipErrorMessage?
) : SignalRResponse()
