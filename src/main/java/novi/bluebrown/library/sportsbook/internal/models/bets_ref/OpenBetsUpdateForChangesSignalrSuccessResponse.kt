/*
 * Holds the success variant of the open-bets update response: the JSON "$type" key, a status code
 * and a nullable array of open-bet items.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OpenBetsUpdateForChangesSignalrSuccessResponse(
    @SerialName("\$type")
    override val type: String?,
    override val statusCode: Int?,
    @JvmField
    val body: Array<OpenBetsItemModel>?,
) : OpenBetsUpdateForChangesSignalrResponse()
