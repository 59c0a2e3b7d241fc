/*
 * Keeps an open-bets item when the contains extension finds its selections matching the supplied
 * selection predicate. The predicate is first wrapped in OpenTicketsSelectionFilter.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.extensions.contains
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

internal class OpenTicketsItemFilter(
    private val filterCallBack: (SelectionModel) -> Boolean
) : (OpenBetsItemModel) -> Boolean {
    override fun invoke(openBetsItemModel: OpenBetsItemModel): Boolean {
        // Items whose selections are null are rejected through the == true check.
        return openBetsItemModel.selections
            ?.contains(OpenTicketsSelectionFilter(filterCallBack)) == true
    }
}
