/*
 * Identity step that returns the given open-bet item as is, without reading or changing it.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal object PartialCashoutModelIdentity : (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel =
        it
}
