/*
 * Returns the first bet builder selection of an open bet, or null when the selections are null or
 * contain none.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

class BetItemSelectionProvider(
    private val openBetItem: OpenBetsItemModel
) : () -> BetBuilderOpenBetSelectionModel? {
    override fun invoke() = openBetItem.selections?.filterIsInstance<BetBuilderOpenBetSelectionModel>()?.firstOrNull()
}
