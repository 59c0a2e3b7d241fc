/*
 * Predicate that matches an open-bet item only when its state type is Cashout; other state types
 * give false.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState

internal object CashoutReceiptCheck:(OpenBetsItemModel)->Boolean {
    override fun invoke(it: OpenBetsItemModel): Boolean {
        return it.state.type == OpenBetsItemState.Cashout
    }
}
