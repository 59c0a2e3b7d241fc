/*
 * Maps an open-bets item to its ticket id as a Long. The result is null when the id is missing or
 * is not a valid number.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal object OpenTicketsTicketIdMapper : (OpenBetsItemModel) -> Long? {
    override fun invoke(it: OpenBetsItemModel): Long? {
        return it.ticketId?.toLongOrNull()
    }
}
