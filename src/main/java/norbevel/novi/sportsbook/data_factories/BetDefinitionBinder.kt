/*
 * Turns one selection of an open bet ticket into the row model that the open bets list binds. It
 * is used as the transform of an indexed map over a ticket's selections. Live state is looked up
 * in the shared liveDataMap by the selection's bet context id, and pinning and odds display come
 * from flags held by OpenBetsDataFactory.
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
 * Holds the ticket whose selections are being bound, the live data keyed by bet context id, and
 * the one web view id that is currently opened.
 */
internal class BetDefinitionBinder(val liveDataMap: MutableMap<Int, OpenBetsLiveDataModel>,
                                   val opeBetItem: OpenBetsItemModel,
                                   val toggledWebViewId: String,
                                   val factory: OpenBetsDataFactory
) : (

    Int, SingleOpenBetSelectionModel

) -> OpenBetsDefinitionBinderModel {

    override operator fun invoke(index: Int, betItemDetail: SingleOpenBetSelectionModel): OpenBetsDefinitionBinderModel {
        // A null bet context, or a context id with no map entry, leaves data null, so every live
        // field below resolves to null and no live state is shown.
        val data = liveDataMap[betItemDetail.betContext?.betContextId]
        // For ticket "T1" and context id 42 the id is "T1 42"; a null context gives "T1 null".
        val webViewId = "${opeBetItem.ticketId} ${betItemDetail.betContext?.betContextId}"

        // Liveness comes from the bet context flag here, so a live selection without map data
        // still counts as live.
        val isLive = betItemDetail.betContext?.isLive ?: false
        // When the live data carries a result list, the phase caption is shown in place of the
        // general game info.
        val gameInfo =
                if (liveDataMap[betItemDetail.betContext?.betContextId]?.liveData?.openBetsResultList != null)
                    data?.liveData?.phaseCaption else data?.liveData?.gameInfo

        val isWebViewVisible = toggledWebViewId == webViewId
        val binderModel = OpenBetsWebViewBinderModel(
                webViewId = webViewId,
                background = R.color.colorWhite,
                data = betItemDetail)

        // Game info is passed only for live rows and start time only for rows that are not live,
        // so each row shows one of the two.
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
                // only games that are not live show their start time
                startTimeData = if (!isLive) getStartTimeData(betItemDetail.betContext?.startTime,
                        (betItemDetail.result != null)) ?: Pair(null, "") else Pair(null, ""),
                scoreCaption = data?.liveData.getEventScore(),
                scoreList = factory.createScoreList(liveDataMap[betItemDetail.betContext?.betContextId], betItemDetail),

                )


        val price = opeBetItem.getPriceWithCurrency()
        val returns = opeBetItem.returns
        val currencyFormattedReturn = returns?.currencyFormatted() ?: ""
        // A ticket with more than one selection is an accumulator; null selections count as zero.
        val isMultipleBet = (opeBetItem.selections?.count() ?: 0) > 1
        // The index is checked against the ticket's full selection list, so with 3 selections
        // index 2 is last; null selections give false.
        val lastItem = opeBetItem.selections?.let { it.count() - 1 == index } ?: false

        val isPinned = factory.pinList.contains(opeBetItem.ticketId)
        val showBetsCurrentOdd = factory.showBetsCurrentOddForCompare


        val result = factory.createSingleBetClosedBetsResultImageModel(betItemDetail.resultAsInt)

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
                closedBetsResultImageModel = result
        )
    }
}
