/*
 * Matches a selection when its bet context id equals the subscriber key parsed as an integer.
 */
package novi.bluebrown.library.sportsbook.controllers.userbets

import novi.bluebrown.library.sportsbook.SocketSubscriber
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

internal class BetContextSelectionFilter(
    private val socketSubscriber: SocketSubscriber
) : (SelectionModel) -> Boolean {
    override fun invoke(it: SelectionModel): Boolean {
        // A non-numeric key parses to null, so it can match only selections whose bet context or
        // id is missing.
        return it.betContext?.betContextId == socketSubscriber.key.toIntOrNull()
    }
}
