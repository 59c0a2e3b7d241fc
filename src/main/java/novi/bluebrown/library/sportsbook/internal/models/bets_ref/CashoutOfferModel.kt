/*
 * Serializable cashout offer with three nullable flags (full, partial and auto); each field must
 * be present when decoding but may be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
data class CashoutOfferModel(
    @JvmField val full: Boolean?,
    @JvmField val partial: Boolean?,
    @JvmField val auto: Boolean?
)
