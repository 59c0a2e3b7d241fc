/*
 * Adapter that passes each selection test unchanged to whatever (SelectionModel) -> Boolean it was
 * given.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

internal class OpenTicketsSelectionFilter(
    private val filterCallBack: (SelectionModel) -> Boolean
) : (SelectionModel) -> Boolean {
    override fun invoke(it: SelectionModel): Boolean {
        return filterCallBack.invoke(it)
    }
}
