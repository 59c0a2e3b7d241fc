/*
 * Adapts a no-argument toggle to an Int callback, ignoring the Int.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

class GovCardToggleListener(private val toggleVisibility: () -> Unit) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        toggleVisibility()
    }
}
