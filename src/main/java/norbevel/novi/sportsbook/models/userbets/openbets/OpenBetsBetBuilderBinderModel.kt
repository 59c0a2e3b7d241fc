package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.models.userbets.closedbets.HistoryBetSettleStatus
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel

/**
 * The legs of one bet builder selection with its live game and start time; in a combo it sits
 * under the combo header without its own margin or tracker icon.
 */
data class OpenBetsBetBuilderBinderModel(
    val betItem: BetBuilderOpenBetSelectionModel,
    val status: HistoryBetSettleStatus,
    val betBuilderBreakdownList: List<OpenBetsBetBuilderItemModel>,
    override val liveGameConformer: LiveGameConformer,
    val isExpanded: Boolean = true,
    val startTimeData: Pair<Int?, String>? = null,
    val noMarginBottom: Boolean = false,
    val hideWebViewIcon: Boolean = false,
    val shouldShowWebView: Boolean = true,
    override var expandStateIcon: Int? = null
) : OpenBetsDefinitionConformer {

    override fun clone(webViewToggle: Boolean): OpenBetsDefinitionConformer =
        copy(liveGameConformer = liveGameConformer.copy(webViewToggle = webViewToggle))
}
