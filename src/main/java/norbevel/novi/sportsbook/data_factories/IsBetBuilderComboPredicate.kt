/*
 * Decides whether an open bet is a bet-builder combo: a non-single ticket with several selections,
 * at least one of them a bet-builder selection.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.TicketType

internal object IsBetBuilderComboPredicate : (OpenBetsItemModel) -> Boolean {

    /**
     * Elvis binds tighter than >=, so a null selections list counts as zero and gives false.
     * Example: a non-single ticket with three selections, one of them bet-builder, gives true; two
     * plain selections give false.
     */
    override fun invoke(it: OpenBetsItemModel): Boolean {
        return it.ticketType != TicketType.Single &&
                // exclude single selections
                (it.selections?.size ?: 0) > 1 &&
                // contains one or more BetBuilderOpenBetSelectionModel
                it.selections?.filterIsInstance<BetBuilderOpenBetSelectionModel>()?.size ?: 0 >= 1
    }
}
