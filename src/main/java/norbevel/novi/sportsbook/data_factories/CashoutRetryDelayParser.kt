/*
 * Turns a response and live-data map pair into a lazy sequence of the response's items, paired
 * with the same map passed through untouched.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets.OpenBetsLiveDataModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

internal object CashoutRetryDelayParser : (Pair<OpenBetsResponse, Map<Int, OpenBetsLiveDataModel>>) -> Pair<Sequence<OpenBetsItemModel>, Map<Int, OpenBetsLiveDataModel>> {
    override fun invoke(pair: Pair<OpenBetsResponse, Map<Int, OpenBetsLiveDataModel>>): Pair<Sequence<OpenBetsItemModel>, Map<Int, OpenBetsLiveDataModel>> {
        val (openBetsModel, payload) = pair
        // A null items list becomes an empty sequence, so later steps never see null; items are
        // walked only as the sequence is consumed.
        return (openBetsModel.items?.asSequence() ?: emptySequence()) to payload
    }
}
