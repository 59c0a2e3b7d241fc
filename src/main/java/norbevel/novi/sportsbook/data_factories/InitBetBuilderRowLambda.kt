/*
 * Turns one open ticket and its event cell into a bet builder row, writes the row into the cell
 * and hands back the same pair so it can be chained with other steps of the same shape. The
 * ticket's first selection, cast to a bet builder selection, drives the work. Its bet context id
 * picks live game data from the map, and that data feeds a live game conformer. The factory
 * supplies the breakdown items and the remembered expanded state. A collapsed cell skips all of
 * this and only clears its definitions.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import norbevel.novi.sportsbook.models.userbets.closedbets.HistoryBetSettleStatus
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsWebViewBinderModel
import norbevel.novi.sportsbook.utils.extensions.getElapsedDate
import norbevel.novi.sportsbook.utils.extensions.getEventScore
import norbevel.novi.sportsbook.utils.extensions.getStoppageTime
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.result

/**
 * A function object over (ticket, cell) pairs. liveDataMap is keyed by bet context id, and
 * dataFactory is read for breakdown items and for the expandedBets state.
 */
internal class InitBetBuilderRowLambda(
    private val liveDataMap: Map<Int, OpenBetsLiveDataModel>,
    private val dataFactory: EventOpenBetsDataFactory
) : (Pair<OpenBetsItemModel, EventOpenBetsCell>) -> Pair<OpenBetsItemModel, EventOpenBetsCell> {

    override fun invoke(
        pair: Pair<OpenBetsItemModel, EventOpenBetsCell>
    ): Pair<OpenBetsItemModel, EventOpenBetsCell> {
        val (openBet, eventCell) = pair
        // Only an explicit false collapses the row. When betBuilderCell is null the comparison is
        // false, so the row is still built.
        if (eventCell.betBuilderCell?.isExpanded == false) {
            eventCell.betDefinitions = mutableListOf()
            return pair
        }
        // Lazy, so the cast runs on the first read rather than here. A null first selection, or
        // one of another type, throws at that first read.
        val selection by lazy {
            openBet.selections?.firstOrNull() as BetBuilderOpenBetSelectionModel
        }
        // Joins the ticket id and the context id with a space: ticket 55 and context 9 give "55
        // 9", and a missing context prints null in the second slot.
        val betBuilderContextId =
            "${openBet.ticketId} ${openBet.selections?.firstOrNull()?.betContext?.betContextId}"

        // A missing context id looks up key 0 instead. When no entry matches, every live value
        // derived below stays null.
        val targetLiveGameData = liveDataMap[selection?.betContext?.betContextId ?: 0]

        liveDataMap.containsKey(selection.betContext?.betContextId)

        val liveGameData = targetLiveGameData?.liveData

        val gameType = liveGameData?.gameType
        val gameInfo = liveGameData?.gameInfo
        val isPaused = liveGameData?.isInPlayPaused
        val isInterrupted = liveGameData?.isInterrupted
        val isInplay = liveGameData?.isInPlay
        val period = liveGameData?.phaseCaption
        val duration = liveGameData.getElapsedDate()

        val normalBetWebViewModel =
            OpenBetsWebViewBinderModel(
                data = selection,
                webViewId = betBuilderContextId,
                background = R.drawable.shape_rounded_bottom_4dp
            )

        val bottomTitle = selection?.betContext?.betContextCaption ?: ""

        val score = liveGameData.getEventScore()

        val stoppageTime = if (liveGameData==null) null else liveGameData.getStoppageTime()

        // True only when the map holds an entry for this context, whatever that entry contains. It
        // is passed to the conformer as isLive.
        val isGameLoaded = liveDataMap.containsKey(selection?.betContext?.betContextId)
        val timeAcceleration = liveGameData?.timeAccelerationFactor

        // True only when isLive is explicitly false; a null betContext or a null isLive gives
        // false. Such selections get start time data flagged by whether the selection already has
        // a result. All others get Pair(null, "").
        val isFeeCode = selection.betContext?.isLive?.not() ?: false
        val gamePartData =  if (!isFeeCode) Pair(null, "") else {
            if (selection.result != null) getStartTimeData(selection.betContext?.startTime, true) else {
                getStartTimeData(selection.betContext?.startTime, false)
            }
        }

        val webViewHolderConformer =
            LiveGameConformer(
                isLive = isGameLoaded,
                gameType = gameType,
                gameInfo = gameInfo,
                isInPlayPaused = isPaused,
                isInterrupted = isInterrupted,
                isInPlay = isInplay,
                phaseCaption = period,
                elapsedTime = duration,
                webViewBinderModel = normalBetWebViewModel,
                stoppageTime = stoppageTime,
                timeAccelerationFactor = timeAcceleration,
                eventInfo = bottomTitle,
                startTimeData = gamePartData,
                scoreCaption = score
            )

        val breakdownDataList =
            dataFactory.getBetBuilderItems(
                selection.betInstances, selection.betContext
            )
        // isExpanded falls back to true for tickets absent from expandedBets. Here startTimeData
        // is computed for every selection, flagged by whether any breakdown item has a result,
        // unlike the conformer's gamePartData.
        val betBuilderBinderModel = OpenBetsBetBuilderBinderModel(
            betItem = selection,
            status = HistoryBetSettleStatus.UNSETTLED,
            betBuilderBreakdownList = breakdownDataList,
            liveGameConformer = webViewHolderConformer,
            isExpanded = dataFactory.expandedBets[openBet.ticketId]
                ?: true,
            startTimeData = getStartTimeData(
                selection.betContext?.startTime,
                breakdownDataList.any { it.result != null }
            ),
        )
        // Replaces any earlier definitions with a one-item list. The cell is mutated in place, so
        // the returned pair is the input object itself.
        eventCell.betDefinitions = mutableListOf(betBuilderBinderModel)
        return pair
    }
}
