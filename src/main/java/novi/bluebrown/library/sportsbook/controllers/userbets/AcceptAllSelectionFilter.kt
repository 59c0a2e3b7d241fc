/*
 * Selection predicate that accepts every SelectionModel, so filtering built on it keeps all
 * selections.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

internal object AcceptAllSelectionFilter : (SelectionModel) -> Boolean {
    override fun invoke(it: SelectionModel): Boolean {
        return true
    }
}
