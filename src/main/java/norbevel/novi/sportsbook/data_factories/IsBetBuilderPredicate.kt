/*
 * Tells whether an open bet is a bet builder: it needs exactly one selection, whose type is
 * OpenBetBB, and null selections give false.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemSelectionState

internal object IsBetBuilderPredicate: ((OpenBetsItemModel) -> Boolean) {

    override fun invoke(
        it: OpenBetsItemModel
    ): Boolean =
        (it.selections
            ?.takeIf { it.size == 1 }
            ?.firstOrNull()
            ?.type == OpenBetsItemSelectionState.OpenBetBB)

}
