/*
 * Builds rebet info from an open-bets cell: whether rebet is possible, the ticket id and the total
 * selection count.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import novi.bluebrown.library.account.models.RebetModel

object RebetInfoMapper : (OpenBetsCell?) -> RebetModel {
    override fun invoke(cell: OpenBetsCell?): RebetModel {
        // The count is the number of definitions plus the items of every combo, e.g. 1 definition
        // and combos of 2 and 3 items give 6. A null cell gives 0.
        var totalSelections = cell?.betDefinitions?.size ?: 0
        cell?.betBuilderComboData?.forEach { betBuilderCombo ->
            totalSelections += betBuilderCombo.betBuilderComboItems?.size ?: 0
        }
        // Rebet is allowed when combo data is non-empty or a bet builder cell exists, so a null
        // cell gives false.
        val isPossibleToReBet = !cell?.betBuilderComboData.isNullOrEmpty() || cell?.betBuilderCell != null
        return RebetModel(isPossibleToReBet, cell?.ticketId, totalSelections)
    }
}
