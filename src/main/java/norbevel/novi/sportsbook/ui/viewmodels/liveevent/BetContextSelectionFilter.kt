package norbevel.novi.sportsbook.ui.viewmodels.liveevent

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.SelectionModel

/**
 * Matches the selections that belong to the given bet context
 *
 * */
internal class BetContextSelectionFilter(
	private val betContextId: Int
): (SelectionModel) -> Boolean
{
	override fun invoke(it: SelectionModel): Boolean
	{
		val selectionBetContextId: Int? = it.betContext?.betContextId
		// Selections without a bet context, or with a null id, never match.
		return (selectionBetContextId != null && selectionBetContextId == betContextId)
	}
}
