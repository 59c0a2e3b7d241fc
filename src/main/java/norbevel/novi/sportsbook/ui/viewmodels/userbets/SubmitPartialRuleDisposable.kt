/*
 * Function wrapper that passes any argument, null included, unchanged to action.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

class SubmitPartialRuleDisposable(private val action: (Any?) -> Unit): (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        action(p1)
    }
}
