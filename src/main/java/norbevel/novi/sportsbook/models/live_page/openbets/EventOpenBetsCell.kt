/*
 * Holds one open ticket's row models in mutable slots beside its fixed openBetId; each slot
 * defaults to null (header may be passed at construction), so every reader must handle a slot that
 * is not yet set.
 */
package norbevel.novi.sportsbook.models.live_page.openbets

import norbevel.novi.sportsbook.models.userbets.BetFooterButtonsBinderModel
import norbevel.novi.sportsbook.models.userbets.BetBottomInfoBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.BetBuilderCombo
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCashoutButtonBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsHeaderBinderModel

/**
 * The rows of one open ticket on the live-event page. The steps of EventOpenBetsDataFactory fill
 * them in after construction.
 */
class EventOpenBetsCell(
    val openBetId: String?,
    var header: OpenBetsHeaderBinderModel? = null
) {
    var accumulatorCell: EventAccumulatorBinderModel? = null
    var betBuilderCell: EventBetBuilderBinderModel? = null
    var betBuilderComboData: List<BetBuilderCombo>? = null
    /**
     * Both definition lists hold rows whose clone(webViewToggle) returns a copy with the match
     * tracker opened or closed, so toggling a tracker replaces a list item rather than changing
     * it.
     */
    var comboBetDefinitions: List<OpenBetsDefinitionConformer>? = null
    var betDefinitions: List<OpenBetsDefinitionConformer>? = null
    var button: OpenBetsCashoutButtonBinderModel? = null
    var footerButtons: BetFooterButtonsBinderModel? = null
    var betInfoRow: BetBottomInfoBinderModel? = null
}
