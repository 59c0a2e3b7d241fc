/*
 * Accepts a selection only when its bet context is both live and active, so a null context or a
 * null flag rejects it.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

object LiveSelectionFilter :
    (SelectionModel) -> Boolean {
    override fun invoke(selection: SelectionModel) =
        selection.betContext?.isLive == true && selection.betContext?.isActive == true
}
