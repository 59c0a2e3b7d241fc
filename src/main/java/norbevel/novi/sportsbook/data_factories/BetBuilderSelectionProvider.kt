/*
 * Returns the first selection of an open bet that is a bet builder selection. If the selections
 * are null or hold none, the non-null cast throws instead of returning null.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

class BetBuilderSelectionProvider(
    private val openBetItem: OpenBetsItemModel
) : () -> BetBuilderOpenBetSelectionModel {
    override fun invoke() = openBetItem.selections?.find { selection ->
        selection is BetBuilderOpenBetSelectionModel
    } as BetBuilderOpenBetSelectionModel
}
