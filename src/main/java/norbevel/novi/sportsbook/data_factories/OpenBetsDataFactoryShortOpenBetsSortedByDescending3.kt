/*
 * Comparator that orders open-bet cells by their returns value, highest first. It reads b's
 * returns into aValue and a's into bValue, then compares them; this swap reverses the natural
 * order. Each value comes from the bet-builder cell if present, else the accumulator cell, else
 * the first bet definition when it is an OpenBetsDefinitionBinderModel.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsCell
import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetsDefinitionBinderModel

class OpenBetsDataFactoryShortOpenBetsSortedByDescending3<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val aValue = run {
            // betBuilderCell overrides accumulatorCell, which overrides the first bet definition;
            // a cell without definitions has no returns.
            var aValue1 = (b as OpenBetsCell).betDefinitions?.firstOrNull()?.let { betDefinition ->
                if (betDefinition is OpenBetsDefinitionBinderModel) {
                    betDefinition.betReturnsNum
                } else {
                    null
                }
            }
            // An accumulator cell replaces the definition value even when its own betReturnsNum is
            // null.
            if (b.accumulatorCell != null) {
                aValue1 = b.accumulatorCell?.betReturnsNum
            }
            if (b.betBuilderCell != null) {
                aValue1 = b.betBuilderCell?.betReturnsNum
            }
            aValue1
        }
        val bValue = run {
            var bValue1 = (a as OpenBetsCell).betDefinitions?.firstOrNull()?.let { betDefinition ->
                if (betDefinition is OpenBetsDefinitionBinderModel) {
                    betDefinition.betReturnsNum
                } else {
                    null
                }
            }
            if (a.accumulatorCell != null) {
                bValue1 = a.accumulatorCell?.betReturnsNum
            }
            if (a.betBuilderCell != null) {
                bValue1 = a.betBuilderCell?.betReturnsNum
            }
            bValue1
        }
        // compareValues ranks null below any number, so with the swapped arguments, cells without
        // returns sort last; returns of 12 and 5 put the 12 cell first.
        return compareValues(aValue, bValue)
    }
}
