package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemSelectionState

internal object IsBetBuilderPredicate : (OpenBetsItemModel) -> Boolean {

    override fun invoke(it: OpenBetsItemModel): Boolean {
        // Null selections never count as a bet builder. It needs exactly one selection of type
        // OpenBetBB.
        val itemSelectionList = it.selections ?: return false
        return itemSelectionList.size == 1 &&
                itemSelectionList.firstOrNull()?.type == OpenBetsItemSelectionState.OpenBetBB
    }
}
