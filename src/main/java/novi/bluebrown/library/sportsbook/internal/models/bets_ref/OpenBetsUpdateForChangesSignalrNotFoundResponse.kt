/*
 * Holds the error variant of the open-bets update response: the JSON "$type" key, a status code
 * and a nullable error body.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OpenBetsUpdateForChangesSignalrNotFoundResponse(
    @SerialName("\$type")
    override val type: String?,
    override val statusCode: Int?,
    @JvmField
    val body: ErrorModelCashOutGeneric?,
) : OpenBetsUpdateForChangesSignalrResponse()
