/*
 * A predicate that keeps only SingleOpenBetSelectionModel items; null and every other type give
 * false.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SingleOpenBetSelectionModel

object SingleOpenBetFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is SingleOpenBetSelectionModel
    }
}
