/*
 * Function wrapper that forwards its argument, possibly null, straight to action.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

class SubmitRuleDisposableWithError(private val action: (Any?) -> Unit): (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        action(p1)
    }
}
