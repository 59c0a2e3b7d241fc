/*
 * Predicate that holds only for a non-single ticket with more than one selection, at least one of
 * them a bet-builder selection; a null selection list counts as zero.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.BetBuilderOpenBetSelectionModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.TicketType

internal object BetBuilderComboCheck : (OpenBetsItemModel) -> Boolean {
    override fun invoke(it: OpenBetsItemModel) : Boolean =
        it.ticketType != TicketType.Single && (it.selections?.size ?: 0) > 1 && it.selections?.filterIsInstance<BetBuilderOpenBetSelectionModel>()?.size ?: 0 >= 1
}
