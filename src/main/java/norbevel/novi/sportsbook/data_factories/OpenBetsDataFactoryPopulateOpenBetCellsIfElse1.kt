/*
 * Picks the first pair whose condition holds for the item and returns that pair's action result.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.jvm.internal.Lambda

class OpenBetsDataFactoryPopulateOpenBetCellsIfElse1(private val conditions: Array<Pair<(Any?) -> Any?, (Any?) -> Any?>>) :
    Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        for ((condition, action) in conditions) {
            // Pairs are tested in array order, so earlier pairs win; a non-Boolean condition
            // result fails the cast, and a null action result or no match returns the original
            // item.
            if (condition.invoke(item) as Boolean) {
                return (action.invoke(item) ?: item)
            }
        }
        return (item)
    }
}
