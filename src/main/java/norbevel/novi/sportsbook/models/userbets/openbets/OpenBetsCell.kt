/*
 * Gathers the display pieces of one open-bet ticket together with its numeric price and returns.
 * Most parts are mutable and default to null, so a cell can be built first and filled in later.
 * Two helpers derive whether any selection is live and whether cash-out is offered.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.models.live_page.openbets.EventAccumulatorBinderModel
import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel
import norbevel.novi.sportsbook.models.userbets.BetFooterButtonsBinderModel

data class OpenBetsCell(
    val ticketId: String?,
    var header: OpenBetsHeaderBinderModel? = null,
    var accumulatorCell: EventAccumulatorBinderModel? = null,
    var betBuilderCell: EventBetBuilderBinderModel? = null,
    var betBuilderComboData: List<BetBuilderCombo>? = null,
    var comboBetDefinitions: List<OpenBetsDefinitionConformer>? = null,
    var betDefinitions: List<OpenBetsDefinitionConformer>? = null,
    var button: OpenBetsCashoutButtonBinderModel? = null,
    var collapsed: OpenBetCollapsedBinderModel? = null,
    var footerButtons: BetFooterButtonsBinderModel? = null,
    var bottomInfo: BetBottomInfoBinderModel? = null,
    var isPinned: Boolean? = null,
    val betPriceNum: Double?,
    val betReturnsNum: Double?
) {

    /**
     * False when betDefinitions is null or empty; a definition counts only if its conformer
     * reports isLive as true.
     */
    fun hasLiveItem(): Boolean =
        betDefinitions?.any { it.liveGameConformer?.isLive == true } ?: false

    /**
     * False whenever the button, its conformer or the cashoutable flag is null.
     */
    fun hasCashOutEnabled(): Boolean =
        button?.cashoutButtonConformer?.cashoutable == true
}
