/*
 * Narrows an open-bets response to the bets that have at least one selection in one bet context.
 * It checks each selection with BetContextSelectionFilter, then rebuilds the response with a
 * matching count.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.extensions.contains
import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsResponse

/**
 * Keeps only the open bets that have a selection
 * in the given bet context
 *
 * */
internal class BetContextOpenBets(
	private val betContextId: Int
): (OpenBetsResponse) -> OpenBetsResponse
{
	override fun invoke(openBetModelInst: OpenBetsResponse): OpenBetsResponse
	{
		val betContextOpenBetItems = openBetModelInst.items?.filter {
			val selections = it.selections
			selections != null && selections.any(BetContextSelectionFilter(betContextId))
		}
		// A null items list gives a null totalCount and null items, not an empty response.
		return OpenBetsResponse(
			totalCount = betContextOpenBetItems?.size,
			items = betContextOpenBetItems?.toMutableList()
		)
	}
}
