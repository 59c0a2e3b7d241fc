/*
 * Fills an open bets cell with one row model per single selection of its ticket and passes the
 * same pair on, so it can sit in a chain of pair transforms. A new BetDefinitionBinder is made for
 * each ticket.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

internal class BetDefinitionsMapper(val liveDataMap: MutableMap<Int, OpenBetsLiveDataModel>,
                                    val toggledWebViewId: String,
                                    val factory: OpenBetsDataFactory
) : (

    Pair<OpenBetsItemModel, OpenBetsCell>) -> Pair<OpenBetsItemModel, OpenBetsCell> {

    override operator fun invoke(chain: Pair<OpenBetsItemModel, OpenBetsCell>): Pair<OpenBetsItemModel, OpenBetsCell> {
        val opeBetItem = chain.first
        val openBetCell = chain.second
        // The index counts only the filtered single selections; a ticket with null selections gets
        // an empty list.
        opeBetItem.selections?.asSequence()?.filterIsInstance<SingleOpenBetSelectionModel>()
                ?.mapIndexed(BetDefinitionBinder(liveDataMap, opeBetItem, toggledWebViewId, factory))
                ?.toMutableList()
                ?.also { openBetCell.betDefinitions = it } ?: run { openBetCell.betDefinitions = mutableListOf() }
        return chain
    }
}
