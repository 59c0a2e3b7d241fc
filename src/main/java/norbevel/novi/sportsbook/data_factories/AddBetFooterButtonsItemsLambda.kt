/*
 * Adds the cell's footer buttons, when they are set, as one item at the end of the shared list,
 * then returns the same pair.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell

internal object AddBetFooterButtonsItemsLambda : (Pair<EventOpenBetsCell, MutableList<Any>>?) -> Pair<EventOpenBetsCell, MutableList<Any>>? {
    override fun invoke(
        info: Pair<EventOpenBetsCell, MutableList<Any>>?
    ): Pair<EventOpenBetsCell, MutableList<Any>>? {
        // A null pair is returned as is and nothing is added.
        info?.apply {
            // unwrap the passed values
            val (eventOpenBetsCell, items) = this

            eventOpenBetsCell.footerButtons?.let { footerButtons ->
                items.add(footerButtons)
            }
        }

        return info
    }
}
