/*
 * Composes two functions: thisCurriedChain runs on the argument first, and g receives its result.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

class PagingClickCurriedChain(
    private val g: (Any?) -> Any?,
    private val thisCurriedChain: (Any?) -> Any?
): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return g(thisCurriedChain(p1))
    }
}
