/*
 * Gives true only when the pair's first OpenBetsItemModel is not a bet builder and isCombo is
 * false, so a combo always gives false.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.Pair
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

class CreateOpenBetCellLambda2(
    private val factory: EventOpenBetsDataFactory,
    private val isCombo: Boolean
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        !factory.isBetBuilder().invoke(
            (p1 as Pair<*, *>).first as OpenBetsItemModel
        ) && !isCombo
}
