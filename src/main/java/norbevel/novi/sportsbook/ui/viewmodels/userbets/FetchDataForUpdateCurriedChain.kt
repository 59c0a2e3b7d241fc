/*
 * Composes two functions: the argument passes through thisCurriedChain first, and its output then
 * feeds g.
 */
package norbevel.novi.sportsbook.ui.viewmodels.userbets

class FetchDataForUpdateCurriedChain(
    private val g: (Any?) -> Any?,
    private val thisCurriedChain: (Any?) -> Any?
): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return g(thisCurriedChain(p1))
    }
}
