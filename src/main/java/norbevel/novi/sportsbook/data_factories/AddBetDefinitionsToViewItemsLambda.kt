/*
 * Adds the cell's bet definitions to the shared item list, in their order, unless the accumulator
 * is collapsed, and returns the same pair.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell

internal object AddBetDefinitionsToViewItemsLambda : (Pair<EventOpenBetsCell, MutableList<Any>>?) -> Pair<EventOpenBetsCell, MutableList<Any>>? {
    override fun invoke(
        info: Pair<EventOpenBetsCell, MutableList<Any>>?
    ): Pair<EventOpenBetsCell, MutableList<Any>>? {
        info ?: return null
        // unwrap the passed values
        val (eventOpenBetsCell, items) = info
        // Only an explicit false stops here: with no accumulator cell the check gives null, and
        // the definitions are still added.
        if (eventOpenBetsCell.accumulatorCell?.isExpanded == false) return info

        // add bet definitions to the view items
        eventOpenBetsCell.betDefinitions
            ?.asSequence()
            ?.forEach { item ->
                items.add(item)
            }

        return info
    }
}
