/*
 * Serializable cash-out error whose type defaults to OfferWithdrawn, carrying a nullable bet
 * instance id.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorModelCashOutOfferWithdrawn(
    override val type: CashOutErrorType = CashOutErrorType.OfferWithdrawn,
    @JvmField val betInstanceId: String?
) : ErrorModelCashOut()
