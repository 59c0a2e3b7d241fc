package norbevel.novi.sportsbook.data_factories

import novi.bluebrown.library.sportsbook.internal.models.bets_ref.OpenBetsItemModel

/**
 * An action that returns null does not stop the search, so later conditions are tried and the item
 * itself is the fallback.
 */
class PopulateOpenBetCellsIfElse(
    private val conditions: Array<Pair<(OpenBetsItemModel) -> Boolean, (OpenBetsItemModel) -> Any>>
) : (OpenBetsItemModel) -> Any {
    // The first matching condition transforms the item; otherwise it passes through unchanged.
    override fun invoke(it: OpenBetsItemModel): Any =
        conditions.firstNotNullOfOrNull { (condition, action) ->
            if (condition(it)) action(it) else null
        } ?: it
}
