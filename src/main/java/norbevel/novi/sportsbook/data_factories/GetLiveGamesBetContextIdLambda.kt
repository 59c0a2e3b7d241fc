/*
 * Gives back a new, empty mutable set of Ints for any OpenBetsResponse passed in.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal object GetLiveGamesBetContextIdLambda : (OpenBetsResponse) -> Set<Int> {
    override fun invoke(model: OpenBetsResponse): Set<Int> =
        mutableSetOf()
}
