/*
 * Adds the cell's bet info row, when it is set, to the shared item list and returns the pair
 * unchanged, so the chain can go on.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell

internal object AddBetItemInfoItemsLambda : (Pair<EventOpenBetsCell, MutableList<Any>>?) -> Pair<EventOpenBetsCell, MutableList<Any>>? {
    override fun invoke(
        info: Pair<EventOpenBetsCell, MutableList<Any>>?
    ): Pair<EventOpenBetsCell, MutableList<Any>>? {
        // A null pair skips the add and is returned as null.
        info?.apply {
            // unwrap the passed values
            val (eventOpenBetsCell, items) = this

            // add the info row if available
            eventOpenBetsCell.betInfoRow?.let { betInfoRow ->
                items.add(betInfoRow)
            }
        }

        return info
    }
}
