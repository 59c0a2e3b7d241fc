/*
 * Wraps a function so that each call passes its single argument straight to that function.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

class CashoutStateConfirmationDisposableObserver(private val action: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        action(p1)
    }
}
