/*
 * Settlement state of an open-bets item: its type defaults to Settlement, and its remaining
 * financials may be null.
 */
package novi.bluebrown.library.sportsbook.internal.models.bets_ref

import kotlinx.serialization.Serializable

@Serializable
internal data class SettlementModel(
    override val type: OpenBetsItemState = OpenBetsItemState.Settlement,
    val remainingFinancials : RemainingFinancials?,
) : OpenBetsItemStateModel()
