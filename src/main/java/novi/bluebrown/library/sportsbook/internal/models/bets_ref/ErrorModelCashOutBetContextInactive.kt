/*
 * Serializable cash-out error that carries a nullable bet context id, its type defaulting to
 * BetContextInactive.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorModelCashOutBetContextInactive(
    override val type: CashOutErrorType = CashOutErrorType.BetContextInactive,
    @JvmField val betContextId: Int?
) : ErrorModelCashOut()
