/*
 * Starts a pair-mapper chain by pairing an open bet with a new cell keyed by its ticket id, with
 * the cell's second argument left null.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal object InitOpenBetCellWithHeaderRowMapper : (OpenBetsItemModel) -> Pair<OpenBetsItemModel, EventOpenBetsCell> {

    override fun invoke(
        it: OpenBetsItemModel,
    ) : Pair<OpenBetsItemModel, EventOpenBetsCell> =
        Pair(
            first = it,
            second = EventOpenBetsCell(
                openBetId = it.ticketId,
                null
            )
        )

}
