/*
 * For a bet id, runs the action of the first condition that holds, or adds the id to the factory's
 * collapsed-bet ids when none holds.
 */
package norbevel.novi.sportsbook.data_factories

class ToggleCollapseIfElse(
    private val conditions: Array<Pair<(String) -> Boolean, (String) -> Unit>>,
    private val factory: EventOpenBetsDataFactory
) : (String) -> Any? {
    /**
     * Each action returns Unit, which is non-null, so the search stops at the first true condition
     * and the fallback runs only when none is true.
     */
    override fun invoke(it: String): Any? =
        conditions.firstNotNullOfOrNull { (condition, action) ->
            if (condition(it)) action(it) else null
        } ?: run {
            // No condition matched: mark the bet as collapsed.
            factory.collapsedBetIds.add(it)
            Unit
        }
}
