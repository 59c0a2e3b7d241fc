/*
 * Serializable open-bet state for a cashout that is delayed, holding its timing as nullable text.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

/**
 * Neither timing field has a default, so each must be passed, even as null.
 */
@Serializable
internal data class CashoutDelayedStateModel(
  override val type: OpenBetsItemState = OpenBetsItemState.CashoutDelayed,
  @JvmField val totalDelay: String?,
  @JvmField val timeLeft: String?
): OpenBetsItemStateModel()
