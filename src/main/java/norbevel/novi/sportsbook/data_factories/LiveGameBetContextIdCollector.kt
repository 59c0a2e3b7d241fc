/*
 * Collects the bet context ids of the selections that pass LiveSelectionFilter, taken across all
 * items of an open-bets response.
 */
package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

object LiveGameBetContextIdCollector : (OpenBetsResponse) -> Set<Int> {
    override fun invoke(model: OpenBetsResponse): Set<Int> {
        val liveBetContext = mutableSetOf<Int>()
        // Null items, null selection lists and null ids are skipped, and the set keeps an id only
        // once even when several selections share it.
        model.items?.forEach { item ->
            item.selections?.asSequence()?.filter(LiveSelectionFilter)?.forEach { selection ->
                selection.betContext?.betContextId?.let { betContextId ->
                    liveBetContext.add(betContextId)
                }
            }
        }
        return liveBetContext
    }
}
