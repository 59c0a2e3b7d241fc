/*
 * Tells whether an open bet's state type is Cashout, so that a cash-out receipt can be chosen for
 * it.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemState

internal object IsCashoutReceiptPredicate : (OpenBetsItemModel) -> Boolean {

    override fun invoke(it: OpenBetsItemModel): Boolean
   = it.state.type == OpenBetsItemState.Cashout
}
