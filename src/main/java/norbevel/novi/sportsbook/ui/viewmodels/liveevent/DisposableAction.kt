package norbevel.novi.sportsbook.ui.viewmodels.liveevent

/**
 * Wraps an action so that each call is forwarded to it.
 */
class DisposableAction<T>(private val action: (T) -> Unit) : (T) -> Unit {
    /**
     * @suppress
     */
    override fun invoke(value: T) {
        // Forwards every value unchanged, with no filtering or one-shot guard.
        action.invoke(value)
    }
}
