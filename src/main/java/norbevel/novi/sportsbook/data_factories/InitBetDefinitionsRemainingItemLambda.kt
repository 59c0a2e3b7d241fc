/*
 * Builds the display row for one non-bet-builder selection of a ticket, acting as the index-aware
 * mapper that InitBetDefinitionsRemainingLambda hands to mapIndexed. Live data is looked up by the
 * selection's bet context id. That data is spread into a live game conformer together with a web
 * view model, the factory's score list and start time data. The row is then wrapped in a
 * definition binder model flagged with its position. The constructor list must be the same list
 * being mapped, because the last-row flag is derived from it.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsDefinitionBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsWebViewBinderModel
import norbevel.novi.sportsbook.utils.extensions.getElapsedDate
import norbevel.novi.sportsbook.utils.extensions.getEventScore
import norbevel.novi.sportsbook.utils.extensions.getStoppageTime
import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.result

/**
 * toggledWebViewId names the one web view that should be open, and each row compares its own id
 * against it.
 */
internal class InitBetDefinitionsRemainingItemLambda(
    private val liveDataMap: Map<Int, OpenBetsLiveDataModel>,
    private val betItem: OpenBetsItemModel,
    private val toggledWebViewId: String,
    private val dataFactory: EventOpenBetsDataFactory,
    private val listOfRemainingBetDefinitions: List<SingleOpenBetSelectionModel>,
) : (Int, SingleOpenBetSelectionModel) -> EventOpenBetsDefinitionBinderModel {

    override fun invoke(
        index: Int,
        betItemDetail: SingleOpenBetSelectionModel
    ): EventOpenBetsDefinitionBinderModel {
        // With three remaining selections, only index 2 yields true.
        val isLastItem = index == listOfRemainingBetDefinitions.lastIndex
        // All lookups below use the same key. When the map lacks that key, each live value becomes
        // null and isGameLoaded is false.
        val liveGameData = liveDataMap[betItemDetail.betContext?.betContextId]
        // Joins the ticket id and the context id with a space; a null context gives "ticketId
        // null".
        val webViewId = "${betItem.ticketId} ${betItemDetail.betContext?.betContextId}"
        val isGameLoaded = liveDataMap.containsKey(betItemDetail.betContext?.betContextId)
        val openBetsResultList = liveDataMap[betItemDetail.betContext?.betContextId]?.liveData?.openBetsResultList
        val liveGameInfoData = liveDataMap[betItemDetail.betContext?.betContextId]?.liveData
        // With a result list the phase caption is shown, otherwise the game info
        val periodText = if (openBetsResultList != null) liveGameData?.liveData?.phaseCaption else liveGameInfoData?.gameInfo
        val isWebViewToggled = webViewId == toggledWebViewId
        val normalBetWebViewModel = OpenBetsWebViewBinderModel(
            data = betItemDetail,
            webViewId = webViewId,
            background = R.color.colorWhite
        )
        val duration = liveGameInfoData.getElapsedDate()
        val period = liveGameInfoData?.phaseCaption
        val isPaused = liveGameInfoData?.isInPlayPaused
        val isInterrupted = liveGameInfoData?.isInterrupted
        val isInplay = liveGameInfoData?.isInPlay
        val gameType = liveGameInfoData?.gameType
        val score = liveGameInfoData.getEventScore()
        // The factory receives the raw map entry, possibly null, together with the selection.
        val list = dataFactory.createScoreList(
            liveDataMap[betItemDetail.betContext?.betContextId],
            betItemDetail
        )
        // Called even when there is no live data, since the extension accepts a null receiver.
        val stoppageTime = liveGameInfoData.getStoppageTime()
        // Start time data is built only for selections whose isLive is explicitly false, flagged
        // by whether a result exists. Live or unknown selections get Pair(null, "").
        val gamePartData =
            if (betItemDetail.betContext?.isLive?.not() == true) {
                if (betItemDetail.result != null) getStartTimeData(betItemDetail.betContext?.startTime, true) else
                    getStartTimeData(betItemDetail.betContext?.startTime, false)
            } else Pair(null, "")
        val bottomTitle = betItemDetail.betContext?.betContextCaption ?: ""
        val timeAcceleration = liveGameInfoData?.timeAccelerationFactor
        val gameWebViewHolderConformer = LiveGameConformer(
            webViewToggle = isWebViewToggled,
            isLive = isGameLoaded,
            gameType = gameType,
            gameInfo = if (isGameLoaded) periodText else null,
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
            scoreCaption = score,
            scoreList = list
        )
        // Not an accumulator row. The positional true and isLastItem fill the parameters that
        // follow isAccumulator.
        return EventOpenBetsDefinitionBinderModel(
            betItemDetail, gameWebViewHolderConformer,
            betItem, isAccumulator = false, true, isLastItem
        )
    }
}
