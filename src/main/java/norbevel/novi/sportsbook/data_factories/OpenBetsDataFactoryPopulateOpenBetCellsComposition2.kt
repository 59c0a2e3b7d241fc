/*
 * Identity step for open-bet items: invoke returns the same item untouched, so it can stand as a
 * no-op stage in a composition.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.jvm.internal.Lambda
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal object OpenBetsDataFactoryPopulateOpenBetCellsComposition2 :
    Lambda<OpenBetsItemModel>(1), (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel {
        return it
    }
}
