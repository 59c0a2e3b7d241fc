/*
 * Fills an open-bet cell's combo bet definitions by binding each remaining single selection, with
 * its index, through RemainingBetDefinitionBinder. The binder is given the live-data map, the bet
 * item, the toggled web-view id, the data factory and the full selection list. The cell is changed
 * in place and the pair is returned for chaining.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

internal class RemainingBetDefinitionsMapper(
    private val listOfRemainingBetDefinitions: List<SingleOpenBetSelectionModel>?,
    private val liveDataMap: Map<Int, OpenBetsLiveDataModel>,
    private val toggledWebViewId: String,
    private val dataFactory: OpenBetsDataFactory
) : (Pair<OpenBetsItemModel, OpenBetsCell>) -> Pair<OpenBetsItemModel, OpenBetsCell> {

    override fun invoke(
        value: Pair<OpenBetsItemModel, OpenBetsCell>,
    ): Pair<OpenBetsItemModel, OpenBetsCell> {
        // One binder instance is built per call and shared by every element, and mapIndexed passes
        // it each index and selection. toMutableList forces the lazy sequence. A null selection
        // list leaves an empty mutable list, never null.
        value.second.also { model ->

            model.comboBetDefinitions = listOfRemainingBetDefinitions
                ?.asSequence()
                ?.mapIndexed(
                    RemainingBetDefinitionBinder(
                        liveDataMap = liveDataMap,
                        opeBetItem = value.first,
                        toggledWebViewId = toggledWebViewId,
                        factory = dataFactory,
                        listOfRemainingBetDefinitions = listOfRemainingBetDefinitions
                    )
                )
                ?.toMutableList()
                ?: mutableListOf()
        }
        return value
    }
}
