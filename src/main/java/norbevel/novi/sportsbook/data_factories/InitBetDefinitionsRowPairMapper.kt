/*
 * Fills an open-bet cell's list of bet-definition rows, one per selection of the bet, and hands
 * back the same pair so another pair mapper can go on working on it. The cell is changed in place,
 * and a collapsed accumulator gets an empty list instead of rows.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsDefinitionBinderModel

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

// Fills the cell's bet definitions from the bet's selections
internal class InitBetDefinitionsRowPairMapper(
    private val liveDataMap: Map<Int, OpenBetsLiveDataModel>,
    private val dataFactory: EventOpenBetsDataFactory,
): (Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell> {

    override fun invoke(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>,
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> {

        val (openBetItem, openBetCell) = pair

        // Only a cell that has an accumulator cell which is collapsed skips the rows; with no
        // accumulator cell, or an expanded one, the rows are built below.
        if (
            openBetCell.accumulatorCell != null &&
            openBetCell.accumulatorCell?.isExpanded == false
        ) {
            openBetCell.betDefinitions = mutableListOf()
            return pair
        }

        // Two or more selections mark an accumulator, e.g. 3 selections give true, while one
        // selection or a null list gives false; every row gets this same flag.
        val isAccumulator = openBetItem.selections?.size?.let { it > 1 } ?: false

        val betDefinitionsList: MutableList<EventOpenBetsDefinitionBinderModel> =
            openBetItem
                .selections
                ?.asSequence()
                ?.map(
                    InitBetDefinitionsRowSelectionMapper(
                        liveDataMap = liveDataMap,
                        openBetItem = openBetItem,
                        dataFactory = dataFactory,
                        isAccumulator = isAccumulator,
                    )
                )?.toMutableList() ?: mutableListOf()

        openBetCell.betDefinitions = betDefinitionsList

        return pair
    }

}
