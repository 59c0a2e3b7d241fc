/*
 * Builds a RebetModel from an open-bets cell, and a null cell gives false, a null ticket id and
 * zero selections.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import novi.bluebrown.library.account.models.RebetModel

internal object GetOpenBetsCellInfoForRebetLambda : (EventOpenBetsCell?) -> RebetModel {
    override fun invoke(
        eventOpenBetsCell: EventOpenBetsCell?
    ): RebetModel {
        val betDefinitionsSize = eventOpenBetsCell?.betDefinitions?.size ?: 0
        // Counts every item across the combos, and null combos count as zero: 2 bet definitions
        // plus combos of 3 and 1 items give 6 in total.
        val comboBetDefinitionsSize = eventOpenBetsCell
            ?.betBuilderComboData
            ?.sumOf {
                it?.betBuilderComboItems?.size ?: 0
            } ?: 0

        return RebetModel(
            isPossibleToReBet = eventOpenBetsCell?.betBuilderComboData.isNullOrEmpty().not() || eventOpenBetsCell?.betBuilderCell != null,
            ticketId = eventOpenBetsCell?.openBetId,
            totalSelections = betDefinitionsSize + comboBetDefinitionsSize
        )
    }
}
