/*
 * Serializable cash-out error whose type defaults to OfferSuspended, carrying a nullable bet
 * instance id.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorModelCashOutOfferSuspended(
    override val type: CashOutErrorType = CashOutErrorType.OfferSuspended,
    @JvmField val betInstanceId: String?
) : ErrorModelCashOut()
