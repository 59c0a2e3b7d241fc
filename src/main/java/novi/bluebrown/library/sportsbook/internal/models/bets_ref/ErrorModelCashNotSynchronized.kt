/*
 * Cashout error variant whose type defaults to NotSynchronized, so its own serializer accepts
 * input that omits the type field.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorModelCashNotSynchronized(
    override val type: CashOutErrorType = CashOutErrorType.NotSynchronized
) : ErrorModelCashOut()
