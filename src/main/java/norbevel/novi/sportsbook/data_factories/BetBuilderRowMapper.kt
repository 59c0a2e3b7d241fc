/*
 * Turns one open-bet item and its cell into a bet builder row. It finds the item's bet builder
 * selection and builds a live-game model from the live data stored under that selection's bet
 * context id. It then writes a header and a single bet builder definition into the cell. The cell
 * is changed in place and returned paired with the original item. The breakdown items, score list
 * and expanded state come from the shared OpenBetsDataFactory.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.closedbets.HistoryBetSettleStatus
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsHeaderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsWebViewBinderModel
import norbevel.novi.sportsbook.utils.extensions.getElapsedDate
import norbevel.novi.sportsbook.utils.extensions.getEventScore
import norbevel.novi.sportsbook.utils.extensions.getStoppageTime
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

class BetBuilderRowMapper(
    private val liveDataMap: Map<Int, OpenBetsLiveDataModel?>,
    private val toggledWebViewId: String?,
    private val openBetsDataFactory: OpenBetsDataFactory
) : (Pair<OpenBetsItemModel, OpenBetsCell>) -> Pair<OpenBetsItemModel, OpenBetsCell> {
    override fun invoke(pair: Pair<OpenBetsItemModel, OpenBetsCell>): Pair<OpenBetsItemModel, OpenBetsCell> {
        val (ref, cell) = pair

        // The selection lookup is lazy, so BetBuilderSelectionProvider runs once, when the id
        // below first reads the selection. If the item has no bet builder selection, the cast
        // inside that provider throws.
        val selectionLazy = lazy(BetBuilderSelectionProvider(ref))
        val selection by selectionLazy
        // The id joins the ticket id and the bet context id with a space, e.g. ticket "T1" with
        // context 42 gives "T1 42", and a missing context gives "T1 null". Only a row whose id
        // equals toggledWebViewId is marked as toggled.
        val webViewBuilderId = "${ref.ticketId} ${selection.betContext?.betContextId}"

        // When the bet context id is null, the lookup falls back to key 0.
        val liveData = liveDataMap[selection.betContext?.betContextId ?: 0]
        val isToggled = toggledWebViewId == webViewBuilderId
        val liveGameConformer = with(liveData) {
            LiveGameConformer(
                isToggled,
                liveDataMap.containsKey(selection.betContext?.betContextId),
                liveData?.liveData?.gameType,
                liveData?.liveData?.gameInfo,
                liveData?.liveData?.isInPlayPaused,
                liveData?.liveData?.isInterrupted,
                liveData?.liveData?.isInPlay,
                liveData?.liveData?.phaseCaption,
                liveData?.liveData.getElapsedDate(),
                OpenBetsWebViewBinderModel(
                    selection,
                    webViewBuilderId,
                    norbevel.novi.sportsbook.R.drawable.shape_rounded_bottom_4dp
                ),
                eventInfo = selection.betContext?.betContextCaption ?: "",
                scoreCaption = liveData?.liveData.getEventScore(),
                stoppageTime = liveData?.liveData.getStoppageTime(),
                scoreList = openBetsDataFactory.createScoreList(liveDataMap[selection.betContext?.betContextId], selection),
                timeAccelerationFactor = liveData?.liveData?.timeAccelerationFactor,
            )
        }

        // The header is built from the whole item, not from the selection.
        cell.header = OpenBetsHeaderBinderModel(ref)
        val item = ref to cell
        val defList = mutableListOf<OpenBetsDefinitionConformer>()
        // The breakdown comes from the selection's bet instances and context, and the same list
        // also decides below whether a result has arrived.
        val betDefinition = openBetsDataFactory.getBetBuilderItems(
            selection.betInstances,
            selection.betContext
        )
        // Each cell gets exactly one definition, with status UNSETTLED. A ticket counts as
        // expanded unless expandedBets holds false for it, so tickets missing from the map start
        // expanded. The start-time data is told whether any breakdown item already has a result.
        defList.add(
            OpenBetsBetBuilderBinderModel(
                betItem = selection,
                status = HistoryBetSettleStatus.UNSETTLED,
                betBuilderBreakdownList = betDefinition,
                liveGameConformer = liveGameConformer,
                isExpanded = openBetsDataFactory.expandedBets[ref.ticketId] != false,
                startTimeData = getStartTimeData(
                    selection.betContext?.startTime,
                    betDefinition.any { it.result != null }
                )
            )
        )
        // This replaces any definitions the cell held before.
        cell.betDefinitions = defList

        // The pair holds the same cell instance that was changed above, so the caller sees the new
        // header and definitions.
        return item
    }
}
