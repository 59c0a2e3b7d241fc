/*
 * Turns an open-bets response paired with live data into a lazy sequence of bet items, still
 * paired with that live data.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal object ParseCashoutRetryDelayMapper :
    (Pair<OpenBetsResponse?, Map<Int, OpenBetsLiveDataModel>>) ->
    Pair<Sequence<OpenBetsItemModel>, Map<Int, OpenBetsLiveDataModel>> {

    override fun invoke(
        value: Pair<OpenBetsResponse?, Map<Int, OpenBetsLiveDataModel>>
    ): Pair<Sequence<OpenBetsItemModel>, Map<Int, OpenBetsLiveDataModel>> {
        // A null response or null item list becomes an empty sequence. The live-data map passes
        // through untouched.
        return value.let { (response, liveData) ->
            response?.items?.asSequence().orEmpty() to liveData
        }
    }
}
