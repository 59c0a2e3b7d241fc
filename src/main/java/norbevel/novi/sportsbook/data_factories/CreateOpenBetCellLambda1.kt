/*
 * Uses the factory's isBetBuilder check on the first value of a Pair input; any input that is not
 * a Pair holding an OpenBetsItemModel first throws.
 */
package norbevel.novi.sportsbook.data_factories

import kotlin.Pair
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

class CreateOpenBetCellLambda1(
    private val factory: EventOpenBetsDataFactory
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        factory.isBetBuilder().invoke(
            (p1 as Pair<*, *>).first as OpenBetsItemModel
        )
}
