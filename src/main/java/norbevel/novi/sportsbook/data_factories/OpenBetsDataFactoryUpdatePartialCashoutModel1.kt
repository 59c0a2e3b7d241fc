/*
 * Pass-through step that builds a PartialCashoutModel from each open-bet item through
 * getPartialCashoutModel, hands it to the callback, and returns the item unchanged for the next
 * stage.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.models.PartialCashoutModel
import norbevel.novi.sportsbook.utils.extensions.open_bets.getPartialCashoutModel
import kotlin.jvm.internal.Lambda
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class OpenBetsDataFactoryUpdatePartialCashoutModel1(private val updatePartialCashoutModelCallback: (PartialCashoutModel) -> Unit) :
    Lambda<OpenBetsItemModel>(1),
    (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel {
        updatePartialCashoutModelCallback.invoke(
            it.getPartialCashoutModel()
        )
        return it
    }
}
