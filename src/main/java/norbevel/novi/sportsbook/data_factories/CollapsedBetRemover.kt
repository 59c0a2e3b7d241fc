/*
 * Pass-through step that removes the item's ticket id from the factory's collapsed-bet ids, then
 * returns the item unchanged.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class CollapsedBetRemover(
    private val factory: EventOpenBetsDataFactory
) : (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel =
        it.also { factory.collapsedBetIds.remove(it.ticketId) }
}
