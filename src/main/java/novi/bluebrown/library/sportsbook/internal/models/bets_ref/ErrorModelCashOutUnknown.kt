/*
 * Serializable cash-out error whose type defaults to CashOutErrorType.Unknown, as a case of
 * ErrorModelCashOut.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorModelCashOutUnknown(
    override val type: CashOutErrorType = CashOutErrorType.Unknown
) : ErrorModelCashOut()
