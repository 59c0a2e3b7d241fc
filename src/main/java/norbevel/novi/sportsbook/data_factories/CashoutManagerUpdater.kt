/*
 * Pass-through step that sets CashoutManager's data to the response's items, or to an empty list
 * when items is null, and returns the response unchanged.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.managers.CashoutManager
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal object CashoutManagerUpdater : (OpenBetsResponse) -> OpenBetsResponse {
    override fun invoke(openBetsModel: OpenBetsResponse): OpenBetsResponse =
        openBetsModel.also { CashoutManager.setData(openBetsModel.items ?: arrayListOf()) }
}
