/*
 * When invoked, gives the first selection of the held open bet item, or null when selections is
 * null or empty.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

class InitBetBuilderHeaderBetItemDetail2(
    private val openBetItem: OpenBetsItemModel
) : () -> SelectionModel? {
    override fun invoke(): SelectionModel? =
        openBetItem.selections?.firstOrNull()
}
