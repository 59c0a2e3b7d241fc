/*
 * Builds row models for a ticket's selections that are bound as a separate list, following the
 * same steps as BetDefinitionBinder with three differences. A selection counts as live whenever
 * liveDataMap has an entry for its context id. Its last flag comes from the supplied remaining
 * list rather than from the ticket's selections, and each model is built with isCombo set. Live
 * data, web view toggling, pinning and odds flags are read from the caller's factory as in the
 * other binder.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.userbets.openbets.LiveGameConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsWebViewBinderModel
import norbevel.novi.sportsbook.utils.extensions.currencyFormatted
import norbevel.novi.sportsbook.utils.extensions.getElapsedDate
import norbevel.novi.sportsbook.utils.extensions.getEventScore
import norbevel.novi.sportsbook.utils.extensions.getStoppageTime

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.result
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.resultAsInt
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.returns

import unnamed.getPriceWithCurrency

/**
 * The remaining list is read only for its last index; it does not choose which selections get
 * bound.
 */
internal class RemainingBetDefinitionBinder(val liveDataMap: Map<Int, OpenBetsLiveDataModel>,
                                            val opeBetItem: OpenBetsItemModel,
                                            val toggledWebViewId: String,
                                            val factory: OpenBetsDataFactory,
                                            val listOfRemainingBetDefinitions: List<SingleOpenBetSelectionModel>
) : (

    Int, SingleOpenBetSelectionModel

) -> OpenBetsDefinitionBinderModel {

    /**
     * Callers should pass indexes counted within the remaining list, since that is what the last
     * flag is compared to.
     */
    override operator fun invoke(index: Int, betItemDetail: SingleOpenBetSelectionModel): OpenBetsDefinitionBinderModel {
        val data = liveDataMap[betItemDetail.betContext?.betContextId]
        // For ticket "T1" and context id 42 the id is "T1 42", the same toggle id format as in
        // BetDefinitionBinder.
        val webViewId = "${opeBetItem.ticketId} ${betItemDetail.betContext?.betContextId}"

        // Liveness follows presence in the map, not the bet context flag, so a selection is live
        // only while the map holds data for its context.
        val isLive = liveDataMap.containsKey(betItemDetail.betContext?.betContextId)
        // With a result list present, the phase caption replaces the general game info.
        val gameInfo =
                if (liveDataMap[betItemDetail.betContext?.betContextId]?.liveData?.openBetsResultList != null)
                    data?.liveData?.phaseCaption else data?.liveData?.gameInfo

        val isWebViewVisible = toggledWebViewId == webViewId
        val binderModel = OpenBetsWebViewBinderModel(
                webViewId = webViewId,
                background = R.color.colorWhite,
                data = betItemDetail)

        // Game info is kept only for live rows, and start time only for rows without live data.
        val liveDataModel = LiveGameConformer(
                webViewToggle = isWebViewVisible,
                gameType = data?.liveData?.gameType,
                isInPlayPaused = data?.liveData?.isInPlayPaused,
                isInterrupted = data?.liveData?.isInterrupted,
                isInPlay = data?.liveData?.isInPlay,
                phaseCaption = data?.liveData?.phaseCaption,
                elapsedTime = data?.liveData.getElapsedDate(),
                webViewBinderModel = binderModel,
                stoppageTime = data?.liveData.getStoppageTime(),
                isLive = isLive,
                gameInfo = if (isLive) gameInfo else null,
                timeAccelerationFactor = data?.liveData?.timeAccelerationFactor,
                eventInfo = betItemDetail.betContext?.betContextCaption ?: "",
                // only games without live data show their start time
                startTimeData = if (!isLive) getStartTimeData(betItemDetail.betContext?.startTime,
                        (betItemDetail.result != null)) ?: Pair(null, "") else Pair(null, ""),
                scoreCaption = data?.liveData.getEventScore(),
                scoreList = factory.createScoreList(liveDataMap[betItemDetail.betContext?.betContextId], betItemDetail)

        )


        val price = opeBetItem.getPriceWithCurrency()
        val returns = opeBetItem.returns
        val currencyFormattedReturn = returns?.currencyFormatted() ?: ""
        // This counts the ticket's full selections, so a ticket with 3 selections is an
        // accumulator even if only one is bound here.
        val isMultipleBet = (opeBetItem.selections?.count() ?: 0) > 1
        // With two remaining definitions lastIndex is 1, so only index 1 is last; an empty list
        // gives -1 and no row is last.
        val lastItem = listOfRemainingBetDefinitions.lastIndex == index

        val isPinned = factory.pinList.contains(opeBetItem.ticketId)
        val showBetsCurrentOdd = factory.showBetsCurrentOddForCompare


        val result = factory.createSingleBetClosedBetsResultImageModel(betItemDetail.resultAsInt)


        // Every model built here is flagged as one of the singles beside a bet builder.
        val partlyCashoutedModel = true

        return OpenBetsDefinitionBinderModel(
                data = betItemDetail,
                betItem = opeBetItem,
                betId = opeBetItem.ticketId,
                liveGameConformer = liveDataModel,
                price = price,
                returns = currencyFormattedReturn,
                isInAccumulator = isMultipleBet,
                isLast = lastItem,
                isPinned = isPinned,
                shouldShowCurrentOdd = showBetsCurrentOdd,
                closedBetsResultImageModel = result,
                isCombo = partlyCashoutedModel
        )
    }
}
