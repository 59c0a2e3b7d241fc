/*
 * When invoked, gives the first selection that is a BetBuilderOpenBetSelectionModel.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

class InitBetBuilderRowSelection2(
    private val openBetItem: OpenBetsItemModel
) : () -> BetBuilderOpenBetSelectionModel {
    override fun invoke(): BetBuilderOpenBetSelectionModel =
        openBetItem.selections?.firstOrNull {
            it is BetBuilderOpenBetSelectionModel
        } as BetBuilderOpenBetSelectionModel
}
