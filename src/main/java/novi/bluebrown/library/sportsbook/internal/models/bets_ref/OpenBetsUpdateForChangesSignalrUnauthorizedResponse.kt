/*
 * Models an unauthorized update response: nullable type and status code, plus an error body.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenBetsUpdateForChangesSignalrUnauthorizedResponse(
        @SerialName("\$type")
        override val type: String?,
        override val statusCode: Int?,
        val body: ErrorModelCashOutGeneric?,
):OpenBetsUpdateForChangesSignalrResponse()
