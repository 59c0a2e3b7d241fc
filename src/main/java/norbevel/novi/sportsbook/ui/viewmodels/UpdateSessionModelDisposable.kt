/*
 * Wraps an action and passes each invoked value to it unchanged.
 */
package norbevel.novi.sportsbook.ui.viewmodels

private class UpdateSessionModelDisposable<T>(
	private val action: (T) -> Unit
) : (T) -> Unit {
	override fun invoke(p1: T) {
		action(p1)
	}
}
