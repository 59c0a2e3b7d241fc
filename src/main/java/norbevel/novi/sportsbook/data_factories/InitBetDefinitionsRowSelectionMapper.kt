/*
 * Turns one selection of an open bet into the binder model for its row, merging the selection with
 * the live data found for its bet context and with the toggle state the data factory holds. The
 * pair mapper builds one instance per bet, passing the live-data map, the bet and the shared
 * accumulator flag, and applies it to each selection in turn.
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
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

internal class InitBetDefinitionsRowSelectionMapper(
    private val liveDataMap: Map<Int, OpenBetsLiveDataModel>,
    private val openBetItem: OpenBetsItemModel,
    private val dataFactory: EventOpenBetsDataFactory,
    private val isAccumulator: Boolean,
): (SelectionModel) -> EventOpenBetsDefinitionBinderModel {

    override fun invoke(betItemDetail: SelectionModel): EventOpenBetsDefinitionBinderModel {
        // Null when the selection is not a single open-bet selection or has no bet instance, and
        // read as not settled further down.
        val isEventSettled = (betItemDetail as? SingleOpenBetSelectionModel)
            ?.betInstance
            ?.isSettled
        // With no entry for the context, or no context id, liveDataModel is null, and every live
        // field below then falls to null.
        val liveDataModel = liveDataMap[
            betItemDetail.betContext?.betContextId
        ]
        // Identifies the web view of this selection within the ticket
        val webViewId = "${openBetItem.ticketId} ${betItemDetail.betContext?.betContextId}"

        val isLiveEvent = betItemDetail.betContext?.isLive ?: false

        // Expanded only when this row's id equals the factory's toggledWebViewId, e.g. ticket 42
        // and context 7 give "42 7".
        val isExpanded = dataFactory.toggledWebViewId == webViewId

        // isLive in the conformer comes from whether the live map holds the context, not from the
        // context's own isLive flag, which only decides the start-time data.
        return EventOpenBetsDefinitionBinderModel(
            betItemDetail,
            LiveGameConformer(
                webViewToggle = isExpanded,
                isLive = liveDataMap.containsKey(betItemDetail.betContext?.betContextId),

                gameType = liveDataModel?.liveData?.gameType,
                gameInfo = liveDataModel?.liveData?.gameInfo,
                isInPlayPaused = liveDataModel?.liveData?.isInPlayPaused,
                isInterrupted = liveDataModel?.liveData?.isInterrupted,
                isInPlay = liveDataModel?.liveData?.isInPlay,
                phaseCaption = liveDataModel?.liveData?.phaseCaption,
                elapsedTime = liveDataModel?.liveData.getElapsedDate(),
                webViewBinderModel = OpenBetsWebViewBinderModel(
                    data = betItemDetail,
                    webViewId = webViewId,
                    R.color.colorWhite
                ),
                stoppageTime = liveDataModel?.liveData?.getStoppageTime(),
                eventInfo = betItemDetail.betContext
                    ?.betContextCaption
                    .orEmpty(),
                startTimeData = if(liveDataModel == null && !isLiveEvent) {
                    // Start-time data is built only when there is no live data and the context is
                    // not marked live; otherwise a pair of null and an empty caption is passed.
                    getStartTimeData(
                        dateTime = betItemDetail.betContext?.startTime,
                        isSettled = isEventSettled ?: false,
                    )
                } else Pair(null, ""),
                scoreCaption = liveDataModel?.liveData.getEventScore(),
                timeAccelerationFactor = liveDataModel?.liveData?.timeAccelerationFactor
            ),
            openBetItem,
            isAccumulator,
            false,
            false
        )
    }

}
