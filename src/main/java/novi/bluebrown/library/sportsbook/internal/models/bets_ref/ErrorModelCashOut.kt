/*
 * Sealed base for cashout errors: each subclass exposes a CashOutErrorType, and serialization is
 * routed through ErrorModelCashoutStateSerializer instead of the generated sealed-class
 * serializer.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable
import novi.bluebrown.library.sportsbook.utils.ErrorModelCashoutStateSerializer

@Serializable(with = ErrorModelCashoutStateSerializer::class)
internal sealed class ErrorModelCashOut {
    abstract val type: CashOutErrorType
}
