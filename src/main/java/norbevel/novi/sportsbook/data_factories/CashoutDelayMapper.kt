/*
 * Pass-through step that builds a delay model from the item's ticket id and delay timings, reports
 * it through the callback, and returns the item unchanged.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetDelayModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutDelayedStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class CashoutDelayMapper(
    private val cashoutDelayCallback: (OpenBetDelayModel) -> Unit
) : (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel =
        it.also {
            // If the state is not a CashoutDelayedStateModel this is null, and the callback still
            // fires with null totalDelay and timeLeft.
            val delayState = it.state as? CashoutDelayedStateModel
            val delay = OpenBetDelayModel(
                ticketId = it.ticketId, totalDelay = delayState?.totalDelay, timeLeft = delayState?.timeLeft
            )
            cashoutDelayCallback.invoke(delay)
        }
}
