/*
 * Holds one bet builder group among the open bets: its header binder, an optional list of combo
 * items, a price string and the source selection.
 */
package norbevel.novi.sportsbook.models.userbets.openbets

import norbevel.novi.sportsbook.models.live_page.openbets.EventBetBuilderBinderModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel

data class BetBuilderCombo(
    var betBuilderHeader: EventBetBuilderBinderModel,
    var betBuilderComboItems: List<OpenBetsDefinitionConformer>?,
    val currentPrice: String?,
    val selectionGroupItem: BetBuilderOpenBetSelectionModel
)
