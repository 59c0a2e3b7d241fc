/*
 * Serializable open-bet state for a failed cashout, carrying a list of cashout errors.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

import novi.bluebrown.library.sportsbook.utils.ErrorModelCashoutStateSerializer

/**
 * Each list element goes through ErrorModelCashoutStateSerializer instead of a generated
 * serializer, and type defaults to CashoutError.
 */
@Serializable
internal data class CashoutErrorModel(
  override val type: OpenBetsItemState = OpenBetsItemState.CashoutError,
  @JvmField val errors: ArrayList<@Serializable(with=ErrorModelCashoutStateSerializer::class) ErrorModelCashOut>
): OpenBetsItemStateModel()
