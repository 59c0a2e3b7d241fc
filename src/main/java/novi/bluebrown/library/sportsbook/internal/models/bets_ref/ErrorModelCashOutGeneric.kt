/*
 * Serializable model that keeps only the literal $type key as a raw string.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorModelCashOutGeneric(
    @SerialName("\$type")
    val type: String
)
