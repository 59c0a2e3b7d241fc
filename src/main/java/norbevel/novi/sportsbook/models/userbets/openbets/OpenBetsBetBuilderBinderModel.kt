package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.models.userbets.closedbets.HistoryBetSettleStatus
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel

/**
 * The legs row of a bet builder: its selection, settle status, the legs, its live game (with the
 * match tracker), whether the legs show, and the start day and time of a game not yet live.
 */
data class OpenBetsBetBuilderBinderModel(
    val betItem: BetBuilderOpenBetSelectionModel?,
    val status: HistoryBetSettleStatus,
    val betBuilderBreakdownList: List<OpenBetsBetBuilderItemModel>,
    override val liveGameConformer: LiveGameConformer?,
    val isExpanded: Boolean = true,
    val startTimeData: Pair<Int?, String>?,
    val noMarginBottom: Boolean = false,
    val hideWebViewIcon: Boolean = false,
    val shouldShowWebView: Boolean = true,
    override var expandStateIcon: Int? = null
) : OpenBetsDefinitionConformer {

    override fun clone(webViewToggle: Boolean): OpenBetsDefinitionConformer =
        copy(liveGameConformer = liveGameConformer?.copy(webViewToggle = webViewToggle))
}
