/*
 * Pass-through step that hands each open-bet item to the cashOutReceipt callback, then returns the
 * same item so a composition chain can continue.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.jvm.internal.Lambda
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class OpenBetsDataFactoryPopulateOpenBetCellsComposition4(private val cashOutReceipt: (OpenBetsItemModel) -> Unit) : Lambda<OpenBetsItemModel>(1), (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel {
        cashOutReceipt.invoke(it)
        return it
    }
}
