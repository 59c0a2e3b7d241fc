/*
 * Pass-through step that hands each open-bet item to the acknowledge callback, then returns that
 * same item so a mapping chain continues.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

internal class CashoutAcknowledgeNotifier(
    val cashoutAcknowledgeCallback:(OpenBetsItemModel) -> Unit
) : (OpenBetsItemModel) -> OpenBetsItemModel {
    override fun invoke(it: OpenBetsItemModel): OpenBetsItemModel =
        it.also { cashoutAcknowledgeCallback.invoke(it) }
}
