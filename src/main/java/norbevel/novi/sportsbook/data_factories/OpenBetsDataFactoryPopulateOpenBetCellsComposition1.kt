/*
 * Pass-through step for open-bet items that reports each item's cashout delay to a callback and
 * returns the same item unchanged.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.userbets.openbets.OpenBetDelayModel
import kotlin.jvm.internal.Lambda
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.CashoutDelayedStateModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class OpenBetsDataFactoryPopulateOpenBetCellsComposition1(private val cashoutDelayCallback: (OpenBetDelayModel) -> Unit) : Lambda<OpenBetsItemModel>(1), (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel {
        // Items whose state is not a CashoutDelayedStateModel still produce a model, with null
        // totalDelay and timeLeft, so the callback fires for every item.
        val state = it.state as? CashoutDelayedStateModel
        val model = OpenBetDelayModel(it.ticketId, state?.totalDelay, state?.timeLeft)
        cashoutDelayCallback.invoke(
            model
        )
        return it
    }
}
