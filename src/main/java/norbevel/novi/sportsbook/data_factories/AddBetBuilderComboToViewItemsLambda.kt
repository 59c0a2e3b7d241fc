/*
 * Builds the combo part of an open-bets cell's view items, and only when the accumulator cell is
 * expanded. For each bet builder combo it adds the header, if that header is an
 * OpenBetsDefinitionConformer, followed by that combo's non-null items. After all combos it adds
 * every combo bet definition that is not an OpenBetsBetBuilderBinderModel. The list is changed in
 * place and the same pair is returned, so this step can be chained.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.live_page.openbets.EventOpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsBetBuilderBinderModel
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionConformer

internal object AddBetBuilderComboToViewItemsLambda : (Pair<EventOpenBetsCell, MutableList<Any>>?) -> Pair<EventOpenBetsCell, MutableList<Any>>? {
    override fun invoke(
        info: Pair<EventOpenBetsCell, MutableList<Any>>?
    ): Pair<EventOpenBetsCell, MutableList<Any>>? {
        // A null pair stays null, so later chained steps get null too.
        info ?: return null
        // unwrap the passed values
        val (eventOpenBetsCell, items) = info

        // nothing to add without an accumulator cell
        eventOpenBetsCell.accumulatorCell ?: return info

        // add combo cells if expanded
        if (eventOpenBetsCell.accumulatorCell?.isExpanded == true) {
            // Items are added in list order, so a combo's header comes just before its items.
            eventOpenBetsCell.betBuilderComboData?.forEach { comboData ->
                // header
                comboData.betBuilderHeader?.let {
                    (it as? OpenBetsDefinitionConformer)?.let {
                        items.add(it)
                    }
                }

                //single combo item
                comboData.betBuilderComboItems?.forEach {
                    it?.let {
                        items.add(it)
                    }
                }
            }

            //add combo selections if they are not bet builders
            eventOpenBetsCell.comboBetDefinitions?.forEach {
                // Bet builder definitions are left out here because the combo data above already
                // covers them.
                if(it !is OpenBetsBetBuilderBinderModel) {
                    items.add(it)
                }
            }
        }

        return info
    }
}
