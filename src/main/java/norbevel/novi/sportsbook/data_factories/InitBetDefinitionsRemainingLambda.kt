/*
 * Fills an event cell's combo definitions from the remaining selections, one row per selection,
 * and returns the pair unchanged for chaining.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

internal class InitBetDefinitionsRemainingLambda(
    private val listOfRemainingBetDefinitions: List<SingleOpenBetSelectionModel>?,
    private val liveDataMap: Map<Int, OpenBetsLiveDataModel>,
    private val toggledWebViewId: String,
    private val dataFactory: EventOpenBetsDataFactory
) : (
    Pair<OpenBetsItemModel, EventOpenBetsCell>
) -> Pair<OpenBetsItemModel, EventOpenBetsCell> {
    override fun invoke(
        chain: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> {
        val (betItem, eventOpenBetsCell) = chain
        // Each selection is mapped with its index by a fresh item lambda, which gets the same list
        // so it can spot the last row. A null list yields an empty mutable list, and in both cases
        // the cell's previous value is replaced.
        eventOpenBetsCell.comboBetDefinitions =
            listOfRemainingBetDefinitions?.asSequence()?.mapIndexed(
                InitBetDefinitionsRemainingItemLambda(liveDataMap, betItem, toggledWebViewId, dataFactory, listOfRemainingBetDefinitions)
            )?.toMutableList() ?: mutableListOf()
        return chain
    }
}
