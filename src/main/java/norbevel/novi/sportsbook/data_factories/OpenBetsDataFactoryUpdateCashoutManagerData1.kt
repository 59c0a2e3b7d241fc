/*
 * Pipeline step that pushes the response's items into the shared CashoutManager, substituting an
 * empty list when items is null, and returns the response unchanged.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.managers.CashoutManager
import kotlin.jvm.internal.Lambda
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal object OpenBetsDataFactoryUpdateCashoutManagerData1 : Lambda<OpenBetsResponse>(1),
    (OpenBetsResponse) -> OpenBetsResponse {
    override fun invoke(openBetsModel: OpenBetsResponse): OpenBetsResponse {
        CashoutManager.setData(openBetsModel.items ?: mutableListOf())
        return openBetsModel
    }
}
