/*
 * Forwards each argument unchanged to the wrapped action.
 */
package norbevel.novi.sportsbook.ui.viewmodels.liveevent

internal class AcknowledgeCashoutDisposable(
    private val action: (Any?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        action.invoke(p1)
    }
}
