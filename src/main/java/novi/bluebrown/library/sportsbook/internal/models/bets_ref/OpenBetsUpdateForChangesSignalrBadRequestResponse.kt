/*
 * Bad-request reply to an open-bets change update, carrying a status code and an
 * ErrorModelCashOutGeneric error body.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The type field is read from and written to the "$type" JSON key.
 */
@Serializable
data class OpenBetsUpdateForChangesSignalrBadRequestResponse(
    @SerialName("\$type")
    override val type: String?,
    override val statusCode: Int?,
    @JvmField val body: ErrorModelCashOutGeneric?,
) : OpenBetsUpdateForChangesSignalrResponse()
