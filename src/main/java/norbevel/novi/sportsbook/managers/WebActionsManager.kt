package norbevel.novi.sportsbook.managers

/**
 * Runs the actions a web page sends one after another: each next action starts when the running
 * one reports actionFinished().
 */
object WebActionsManager {
    private val actions = ArrayDeque<() -> Unit>()

    fun parseActions(list: List<() -> Unit>) {
        actions.clear()
        actions.addAll(list)
    }

    fun executeChainActions() {
        actions.removeFirstOrNull()?.invoke()
    }

    fun actionFinished() = executeChainActions()
}
