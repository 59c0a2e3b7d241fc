/*
 * Serializable cash-out error with no field beyond its type, which defaults to
 * OpenTicketNotAvailable.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorModelCashOutNotAvailable(
    override val type: CashOutErrorType = CashOutErrorType.OpenTicketNotAvailable
) : ErrorModelCashOut()
